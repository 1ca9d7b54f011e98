/*
 * Screen for picking several entries from a list read from a bundled JSON asset and saving the
 * joined choice as one field of the user's own profile. afterViews reads the intent extras and
 * loads the list through initData, which marks entries already present in the incoming text. Each
 * tap rebuilds textSelect and enables the save item. Saving picks the profile field named by the
 * attributeName extra and sends one ModifyMyInfoEntry through UserViewModel. The screen closes
 * when the result arrives, whether it succeeded or failed.
 */
package cn.beltevan.chat.kit.picker;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.common.OperateResult;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.beltevan.chat.kit.widget.MultiLineChooseLayout;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltevan.chat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressActivity extends WfcBaseActivity {
    private MultiLineChooseLayout multiChoose;
    /**
     * Previously saved text from the datas extra; used only to preselect entries.
     */
    private String datas;
    private MenuItem menuItem;
    /**
     * Joined selection sent on save; it stays null until the first item tap.
     */
    private String textSelect;
    private UserInfo userInfo;
    private UserViewModel userViewModel;
    /**
     * Options from the asset; index i here is the same item as position i in multiChoose.
     */
    private List<String> mEquipData = new ArrayList();
    List<String> multiChooseResult = new ArrayList();

    /**
     * Extra passed to ModifyMyInfoType.findEnumbyNmae to choose which profile field is written.
     */
    private String attributeName;

    @Override
    protected int contentLayout() {
        return R.layout.activity_address;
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
        datas = getIntent().getStringExtra("datas");
        multiChoose = findViewById(R.id.multiChoose);
        attributeName = getIntent().getStringExtra("attributeName");
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        if (userInfo == null) {
            Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
            finish();
        }
        initData();
        multiChoose.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int position, String s) {
                // Save becomes available only after the user has tapped at least one item.
                menuItem.setEnabled(true);
                multiChooseResult = multiChoose.getAllItemSelectedTextWithListArray();
                // Joins the selection with " , ": [A, B, C] gives "A , B , C". With nothing
                // selected, textSelect is empty, so saving clears the field.
                if (multiChooseResult != null) {
                    StringBuffer sb = new StringBuffer();
                    int size = multiChooseResult.size();
                    final int indexSize = size - 1;
                    for (int i = 0; i < size; i++) {
                        sb.append(multiChooseResult.get(i));
                        if (i < indexSize) {
                            sb.append(" , ");
                        }
                    }
                    textSelect = sb.toString();
                }
            }
        });
    }

    @Override
    protected int menu() {
        return R.menu.user_set_alias;
    }

    @Override
    protected void afterMenus(Menu menu) {
        menuItem = menu.findItem(R.id.save);
        // Starts disabled, so an untouched screen cannot send a null textSelect.
        menuItem.setEnabled(false);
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
        MaterialDialog dialog = new MaterialDialog.Builder(this)
            .content("修改中...")
            .progress(true, 100)
            .build();
        dialog.show();

        // The field is chosen at run time from the intent, unlike a screen tied to one fixed
        // field.
        ModifyMyInfoType modifyMyInfoType = ModifyMyInfoType.findEnumbyNmae(attributeName);

        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(modifyMyInfoType, textSelect);

        // The observer is tied to this activity's lifecycle. On any result it shows a toast,
        // dismisses the progress dialog and finishes, so a failed save also closes the screen.
        userViewModel.modifyMyInfo(Collections.singletonList(entry)).observe(this, new Observer<OperateResult<Boolean>>() {
            @Override
            public void onChanged(@Nullable OperateResult<Boolean> booleanOperateResult) {
                if (booleanOperateResult.isSuccess()) {
                    Toast.makeText(AddressActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddressActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                finish();
            }
        });


    }


    //初始化地址数据
    private void initData() {
        try {
            // The asset is read as a JSON array of strings. A read or parse error is swallowed,
            // leaving the list empty.
            String json = ConvertUtils.toString(getAssets().open("data/hainan_city.json"));
            mEquipData.addAll(new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType()));

        } catch (Exception e) {
        }
        multiChoose.setList(mEquipData);

        // With null or blank saved text, nothing is preselected.
        if (StringUtil.isBlank(datas)) {
            return;
        }
        // Preselection is a substring test: an entry is marked when its text occurs anywhere in
        // datas, e.g. datas "A , B" marks both A and B.
        for (int i = 0; i < mEquipData.size(); i++) {
            String item = mEquipData.get(i);
            if (datas.contains(item)) {
                multiChoose.setIndexItemSelected(i);
            }
        }

    }
}
