/*
 * Reuses the single-field editor of SetUserActivity for my display name. afterViews replaces the
 * parent's setup, so it must itself assign userViewModel and valueEditText, which the inherited
 * save path reads. type() fixes the field to the display name. The save item starts disabled and
 * the text listener switches it on and off.
 */
package cn.beltevan.chat.kit.user;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnTextChanged;

import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;

import com.beltevan.chat.R;

/**
 * Changes my display name; saving is possible once the name differs from the current one.
 */
public class ChangeMyNameActivity extends SetUserActivity {
    @BindView(R.id.nameEditText)
    EditText nameEditText;

    private MenuItem menuItem;
    private String name;

    @Override
    protected int contentLayout() {
        return R.layout.activity_change_my_name;
    }

    @Override
    protected void afterViews() {
        setToolbarTitle("修改昵称");
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        valueEditText = nameEditText;
        UserInfo userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        // With no user info available the original name is "", so any non-blank input enables
        // saving.
        name = userInfo == null ? "" : userInfo.displayName;
        nameEditText.setText(name);
    }

    @Override
    protected void afterMenus(Menu menu) {
        menuItem = menu.findItem(R.id.save);
        menuItem.setEnabled(false);
    }

    @OnTextChanged(R.id.nameEditText)
    void inputNewName(CharSequence s, int start, int before, int count) {
        // The listener can fire before the menu exists, for example from setText in afterViews.
        // The comparison is on trimmed text, so " Tom " against "Tom" keeps saving disabled.
        if (menuItem != null) {
            menuItem.setEnabled(!s.toString().trim().equals(name));
        }
    }

    @Override
    protected ModifyMyInfoType type() {
        return ModifyMyInfoType.Modify_DisplayName;
    }
}
