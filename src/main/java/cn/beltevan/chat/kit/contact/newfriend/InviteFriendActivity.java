/*
 * Sends a friend request to the user passed in the "userInfo" extra. It shows that user's portrait
 * and name, fills the introduction with the current user's display name, and on the send menu item
 * submits the trimmed introduction through ContactViewModel. The answer arrives through LiveData:
 * success closes the screen, failure shows the error code and keeps it open for another try.
 */
package cn.beltevan.chat.kit.contact.newfriend;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import cn.beltevan.chat.kit.GlideApp;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.contact.ContactViewModel;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.wildfirechat.model.UserInfo;

import com.beltevan.chat.R;

/**
 * Asks a user ("userInfo") to become my friend, with a short introduction.
 */
public class InviteFriendActivity extends WfcBaseActivity {
    private UserInfo userInfo;
    private EditText introEditText;

    @Override
    protected int contentLayout() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void afterViews() {
        setToolbarTitle("申请添加好友");
        // Required: userInfo is dereferenced right below and again when sending.
        userInfo = getIntent().getParcelableExtra("userInfo");
        UserViewModel userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // The error drawable shows when the portrait cannot be loaded, including when it is null.
        GlideApp.with(this)
                .load(userInfo.portrait)
                .error(R.mipmap.default_header)
                .into((ImageView) findViewById(R.id.portraitImageView));
        ((TextView) findViewById(R.id.nameTextView)).setText(userViewModel.getUserDisplayName(userInfo));
        introEditText = findViewById(R.id.introEditText);
        // me is null when the client has no record of the current user; the introduction then
        // holds only its prefix.
        UserInfo me = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        introEditText.setText("我是 " + (me == null ? "" : userViewModel.getUserDisplayName(me)));
    }

    @Override
    protected int menu() {
        // Borrows the alias screen's menu; afterMenus renames its save item to the send label.
        return R.menu.user_set_alias;
    }

    @Override
    protected void afterMenus(Menu menu) {
        menu.findItem(R.id.save).setTitle("发送");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items, such as the toolbar's back button, go to the base class.
        if (item.getItemId() != R.id.save) {
            return super.onOptionsItemSelected(item);
        }
        // An empty introduction is still sent as the reason.
        String reason = introEditText.getText().toString().trim();
        // Each tap starts a new request with its own LiveData; the observer is tied to this
        // activity's lifecycle, so a result arriving after it is destroyed is dropped.
        ViewModelProviders.of(this).get(ContactViewModel.class).invite(userInfo.uid, reason).observe(this, result -> {
            if (result.isSuccess()) {
                Toast.makeText(this, "好友请求已发送", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "发送失败: " + result.getErrorCode(), Toast.LENGTH_SHORT).show();
            }
        });
        return true;
    }
}
