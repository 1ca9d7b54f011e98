/*
 * Screen for choosing several industries from a list bundled as a JSON asset and saving them,
 * joined into one string, as the user's industry profile field. afterViews loads the list through
 * initData and preselects entries found in the datas extra. Each tap rebuilds textSelect and
 * enables the save item. Saving sends a single ModifyMyInfoEntry through UserViewModel, shows a
 * toast for the outcome, and closes the screen either way.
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

public class IndustryActivity extends WfcBaseActivity {
    private MultiLineChooseLayout multiChoose;
    /**
     * Earlier saved industry text from the intent; it only drives preselection.
     */
    private String datas;
    private MenuItem menuItem;
    /**
     * Value sent on save; null until the user taps an item.
     */
    private String textSelect;
    private UserInfo userInfo;
    private UserViewModel userViewModel;
    /**
     * Loaded industry names; their order matches the positions in multiChoose.
     */
    private List<String> mEquipData = new ArrayList();
    List<String> multiChooseResult = new ArrayList();

    @Override
    protected int contentLayout() {
        return R.layout.activity_industry;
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
                // The first tap enables save, so the field is never written without a change in
                // this screen.
                menuItem.setEnabled(true);
                multiChooseResult = multiChoose.getAllItemSelectedTextWithListArray();
                // Builds e.g. "A , B" from [A, B]. An empty selection gives an empty textSelect.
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
        // Disabled until a selection changes, which keeps a null textSelect from being submitted.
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

        // The field is fixed to the one named "industry", whatever extras the intent carries.
        ModifyMyInfoType modifyMyInfoType = ModifyMyInfoType.findEnumbyNmae("industry");

        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(modifyMyInfoType, textSelect);

        // The result is observed with this activity as lifecycle owner. Success and failure both
        // dismiss the dialog and finish the activity after their toast.
        this.userViewModel.modifyMyInfo(Collections.singletonList(entry)).observe(this, new Observer<OperateResult<Boolean>>() {
            @Override
            public void onChanged(@Nullable OperateResult<Boolean> booleanOperateResult) {
                if (booleanOperateResult.isSuccess()) {
                    Toast.makeText(IndustryActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(IndustryActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                finish();
            }
        });

    }

    //初始化行业数据
    private void initData() {
        try {
            // Expects a JSON array of strings. Any exception leaves mEquipData empty, and an empty
            // list is shown.
            String json = ConvertUtils.toString(getAssets().open("data/industry.json"));
            mEquipData.addAll(new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType()));

        } catch (Exception e) {
        }
        multiChoose.setList(mEquipData);
        // Blank or missing saved text means no entry starts selected.
        if (StringUtil.isBlank(datas)) {
            return;
        }
        // Marks each entry whose text appears inside datas, e.g. datas "X , Y" selects X and Y;
        // the match is by containment, not by exact item.
        for (int i = 0; i < mEquipData.size(); i++) {
            String item = mEquipData.get(i);
            if (datas.contains(item)) {
                multiChoose.setIndexItemSelected(i);
            }
        }

    }
}
