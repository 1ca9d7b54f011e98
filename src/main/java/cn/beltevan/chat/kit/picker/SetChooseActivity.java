/*
 * Lets the user edit one profile attribute as a list of text values and save it as a single
 * comma-joined string. Intent extras supply the attribute name, an initial comma-separated list
 * that seeds the list, and an example appended to the description label. The add button appends
 * typed values, the remove button drops every value matching the current selection, and each
 * change is pushed to the layout with setList. The save menu item joins the list and sends it
 * through UserViewModel.modifyMyInfo, showing a progress dialog until the result arrives and then
 * closing the screen.
 */
package cn.beltevan.chat.kit.picker;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.common.OperateResult;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.beltevan.chat.kit.widget.MultiLineChooseLayout;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.beltevan.chat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SetChooseActivity extends WfcBaseActivity {

    private UserViewModel userViewModel;
    private UserInfo userInfo;
    private MenuItem menuItem;
    @BindView(R.id.multiChoose)
    MultiLineChooseLayout multiChoose;
    @BindView(R.id.etInputValue)
    EditText etInputValue;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.btnAdd)
    Button btnAdd;
    @BindView(R.id.btnRemove)
    ImageView btnRemove;
    private String attributeName;
    /**
     * Values in display order, and the single list behind the layout: init, the add button and the
     * remove button change it and then pass it again to setList, and convertArrayToStr reads it on
     * save.
     */
    List<String> multiChooseItem = new ArrayList<>();
    /**
     * Texts currently selected in the layout, refreshed on every item click; the remove handler
     * compares items against it by equality.
     */
    List<String> multiChooseResult = new ArrayList<>();
    private String textSelect;
    private String desc;
    private String datas;

    @Override
    protected int contentLayout() {
        return R.layout.activity_set_choose;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setToolbarTitle(title);
    }

    @Override
    protected void afterViews() {
        multiChoose = findViewById(R.id.multiChoose);
        attributeName = getIntent().getStringExtra("attributeName");
        datas = getIntent().getStringExtra("datas");
        desc = getIntent().getStringExtra("desc");
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        if (userInfo == null) {
            Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
            finish();
        }
        init();
    }

    @Override
    protected int menu() {
        return R.menu.user_set_alias;
    }

    @Override
    protected void afterMenus(Menu menu) {
        menuItem = menu.findItem(R.id.save);
        // Save is enabled from the start; save itself rejects an empty list.
        menuItem.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        // An empty list joins to "", which counts as blank, so the user gets a toast and nothing
        // is sent.
        textSelect = convertArrayToStr();
        if (StringUtil.isBlank(textSelect)) {
            UIUtils.showToast("内容不能为空!");
            return;
        }
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("修改中...")
                .progress(true, 100)
                .build();
        dialog.show();
        // The attribute name from the intent picks the ModifyMyInfoType, and the joined string
        // becomes its new value.
        ModifyMyInfoType modifyMyInfoType = ModifyMyInfoType.findEnumbyNmae(attributeName);
        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(modifyMyInfoType, textSelect);
        // The observer fires when the LiveData delivers the outcome; success and failure both
        // dismiss the dialog and finish, so a failed save also leaves the screen.
        userViewModel.modifyMyInfo(Collections.singletonList(entry)).observe(this, new Observer<OperateResult<Boolean>>() {
            @Override
            public void onChanged(@Nullable OperateResult<Boolean> booleanOperateResult) {
                if (booleanOperateResult.isSuccess()) {
                    Toast.makeText(SetChooseActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SetChooseActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void init() {
        if (StringUtil.isNotEmpty(datas)) {
            // split drops trailing empty strings but keeps inner ones: "a,,b," gives "a", "", "b",
            // while "," gives no items at all.
            String[] items = datas.split(",");
            for (String item : items) {
                multiChooseItem.add(item);
            }
            // Guards the "," case above, where the split leaves the list empty and setList is
            // skipped.
            if (multiChooseItem.size() > 0) {
                multiChoose.setList(multiChooseItem);
            }
        }
        if (StringUtil.isNotEmpty(desc)) {
            // Appends the example in full-width parentheses to the label's existing text.
            tvDesc.setText(tvDesc.getText() + "（如" + desc + "）");
        }
        multiChoose.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                // Reads the whole selection again rather than tracking the clicked item, and shows
                // the remove button only while at least one item is selected.
                multiChooseResult = multiChoose.getAllItemSelectedTextWithListArray();
                if (multiChooseResult != null && multiChooseResult.size() > 0) {
                    btnRemove.setVisibility(View.VISIBLE);
                } else {
                    btnRemove.setVisibility(View.GONE);
                }
            }
        });
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks backwards so that removing index i does not shift the indexes still to be
                // visited. Every item equal to any selected text goes, including duplicates: items
                // [a, b, a] with selection [a] remove index 2, keep index 1, remove index 0,
                // leaving [b].
                for (int i = multiChooseItem.size() - 1; i >= 0; i--) {
                    String item = multiChooseItem.get(i);
                    int indexSize = multiChooseResult.size() - 1;
                    for (int j = 0; j <= indexSize; j++) {
                        String choose = multiChooseResult.get(j);
                        if (item.equals(choose)) {
                            multiChooseItem.remove(i);
                            break;
                        }
                    }
                }
                // Re-renders the shortened list; the button is hidden here only once no items
                // remain.
                multiChoose.setList(multiChooseItem);
                if (multiChooseItem.size() == 0) {
                    btnRemove.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 把多个数据拼接成一个字符串
     */
    private String convertArrayToStr() {
        // Joins with a bare comma, the same separator init splits on. For example, [a, b, c] gives
        // "a,b,c", and a single item gives no comma.
        StringBuffer sb = new StringBuffer();
        int size = multiChooseItem.size();
        int indexSize = size - 1;
        for (int i = 0; i < size; i++) {
            sb.append(multiChooseItem.get(i));
            if (i < indexSize) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 添加
     */
    @OnClick(R.id.btnAdd)
    void btnAdd() {
        // Blank input is refused with a toast. Otherwise the field is cleared and the text is
        // added as typed, with no check for duplicates.
        String value = etInputValue.getText().toString();
        if (StringUtil.isBlank(value)) {
            UIUtils.showToast("内容不能为空!");
            return;
        }
        etInputValue.setText("");
        multiChooseItem.add(value);
        multiChoose.setList(multiChooseItem);
    }

}
