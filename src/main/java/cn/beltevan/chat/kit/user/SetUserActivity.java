/*
 * Edits one text field of my profile and saves it through UserViewModel. afterViews sets up the
 * model and the input. The save item trims the text, rejects blank input and lets isValid veto it;
 * save then sends one ModifyMyInfoEntry of type() and closes the screen on success. Subclasses
 * change this by overriding isValid, type or afterViews, and an afterViews that skips super must
 * set userViewModel and valueEditText itself.
 */
package cn.beltevan.chat.kit.user;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.beltevan.chat.R;

import java.util.Collections;

/**
 * Edits one text field of my profile: "attributeName" names it as ModifyMyInfoType knows it,
 * "datas" is its current value, "title" the screen's title.
 */
public class SetUserActivity extends WfcBaseActivity {
    protected UserViewModel userViewModel;
    protected EditText valueEditText;

    @Override
    protected int contentLayout() {
        return R.layout.activity_set_user;
    }

    @Override
    protected void afterViews() {
        setToolbarTitle(getIntent().getStringExtra("title"));
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        valueEditText = findViewById(R.id.valueEditText);
        valueEditText.setText(getIntent().getStringExtra("datas"));
    }

    @Override
    protected int menu() {
        return R.menu.user_set_alias;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            String value = valueEditText.getText().toString().trim();
            // Blank input is rejected here, so isValid never sees an empty or whitespace-only
            // string.
            if (StringUtil.isBlank(value)) {
                UIUtils.showToast("内容不能为空!");
            } else if (isValid(value)) {
                save(value);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hook for subclasses: it can show its own message and return false to stop the save.
     */
    protected boolean isValid(String value) {
        return true;
    }

    protected ModifyMyInfoType type() {
        // The name is read from the intent at save time, so the extra must name a ModifyMyInfoType
        // value.
        return ModifyMyInfoType.findEnumbyNmae(getIntent().getStringExtra("attributeName"));
    }

    private void save(String value) {
        // An indeterminate progress dialog covers the wait and is dismissed when the result
        // arrives, whether it succeeded or failed.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("修改中...")
                .progress(true, 100)
                .build();
        dialog.show();
        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(type(), value);
        userViewModel.modifyMyInfo(Collections.singletonList(entry)).observe(this, result -> {
            dialog.dismiss();
            Toast.makeText(this, result.isSuccess() ? "修改成功" : "修改失败", Toast.LENGTH_SHORT).show();
            // On failure the screen stays open with the text kept, so the user can try again.
            if (result.isSuccess()) {
                finish();
            }
        });
    }
}
