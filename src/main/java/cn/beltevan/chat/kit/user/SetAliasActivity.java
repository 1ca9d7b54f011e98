package cn.beltevan.chat.kit.user;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import cn.beltevan.chat.kit.ChatManagerHolder;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.contact.ContactViewModel;

import com.beltevan.chat.R;

/**
 * Sets my alias for a friend ("userId"); an empty alias shows the friend's own name again.
 */
public class SetAliasActivity extends WfcBaseActivity {
    private String userId;
    private EditText aliasEditText;

    @Override
    protected int contentLayout() {
        return R.layout.activity_set_user;
    }

    @Override
    protected void afterViews() {
        setToolbarTitle("设置备注");
        // userId goes straight to the IM client and the contact model; the extra is not checked
        // for null here.
        userId = getIntent().getStringExtra("userId");
        aliasEditText = findViewById(R.id.valueEditText);
        aliasEditText.setText(ChatManagerHolder.gChatManager.getFriendAlias(userId));
    }

    @Override
    protected int menu() {
        return R.menu.user_set_alias;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.save) {
            // Items other than save, such as the toolbar's up button, keep the base behaviour.
            return super.onOptionsItemSelected(item);
        }
        String alias = aliasEditText.getText().toString().trim();
        // The result is observed with this activity as owner; on failure the screen stays open so
        // the alias can be saved again.
        ViewModelProviders.of(this).get(ContactViewModel.class).setFriendAlias(userId, alias).observe(this, result -> {
            if (result.isSuccess()) {
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                // Fetching the user again tells the screens showing it, which then show the alias.
                ViewModelProviders.of(this).get(UserViewModel.class).getUserInfoAsync(userId, true);
                finish();
            } else {
                Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
        return true;
    }
}
