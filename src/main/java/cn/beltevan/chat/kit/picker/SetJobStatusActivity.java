/*
 * Lets the user pick job status values from a fixed list read from a bundled JSON asset, and saves
 * the selection as the "status" profile attribute. Each item click rebuilds textSelect from the
 * current selection joined with " , " and enables the save menu item. Saving shows a progress
 * dialog, sends textSelect through UserViewModel.modifyMyInfo, and finishes once the result is
 * observed. The click listener uses menuItem, which afterMenus assigns, so clicks depend on the
 * menu having been created first.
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
import cn.beltevan.chat.kit.widget.MultiLineChooseLayout;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltevan.chat.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SetJobStatusActivity extends WfcBaseActivity {

    private UserViewModel userViewModel;
    private UserInfo userInfo;
    private MenuItem menuItem;
    private MultiLineChooseLayout multiChoose;
    private String textSelect;
    /**
     * Option strings parsed from the asset; the layout shows exactly this list.
     */
    private List<String> mEquipData = new ArrayList<>();

    List<String> multiChooseResult = new ArrayList<>();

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
            public void onItemClick(int position, String text) {
                // Any click, including one that clears the last selection, enables save.
                menuItem.setEnabled(true);
                multiChooseResult = multiChoose.getAllItemSelectedTextWithListArray();
                if (multiChooseResult != null) {
                    // Two selections x and y give "x , y", with spaces around the comma, unlike
                    // the bare comma used elsewhere.
                    StringBuffer sb = new StringBuffer();
                    int size = multiChooseResult.size();
                    int indexSize = size - 1;
                    for (int i = 0; i < size; i++) {
                        sb.append(multiChooseResult.get(i));
                        if (i < indexSize) {
                            sb.append(" , ");
                        }
                    }
                    // Clearing all selections gives an empty textSelect.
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
        // Save starts disabled, so it cannot run before the first item click has set textSelect,
        // which is null until then.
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
        // The attribute key is fixed here, unlike the intent-driven key in the list editor.
        ModifyMyInfoType modifyMyInfoType = ModifyMyInfoType.findEnumbyNmae("status");
        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(modifyMyInfoType, textSelect);
        userViewModel.modifyMyInfo(Collections.singletonList(entry)).observe(this, new Observer<OperateResult<Boolean>>() {
            @Override
            public void onChanged(@Nullable OperateResult<Boolean> booleanOperateResult) {
                if (booleanOperateResult.isSuccess()) {
                    Toast.makeText(SetJobStatusActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SetJobStatusActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                finish();
            }
        });
    }

    private void initData() {
        try {
            // Reads the whole asset as text and parses it as a JSON array of strings; the
            // TypeToken carries the generic List<String> type that Gson needs.
            String json = ConvertUtils.toString(getAssets().open("data/job_status.json"));
            Gson gson = new Gson();
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            // Any read or parse failure is swallowed, leaving mEquipData empty.
            mEquipData.addAll(gson.fromJson(json, listType));
        } catch (Exception e) {
        }
        // Runs even after a failure, in which case the layout shows no options.
        multiChoose.setList(mEquipData);
    }
}
