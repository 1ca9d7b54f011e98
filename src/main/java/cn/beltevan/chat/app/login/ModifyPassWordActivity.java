/*
 * Lets the signed-in user change their password through a confirm dialog and a server call, then
 * forces a fresh login. afterViews loads the current user and closes the screen when none exists.
 * The save menu item runs save, which validates both fields and asks for confirmation; only the
 * positive button reaches saveServer. On success, exit disconnects the chat client, wipes the
 * "config" preferences and restarts at SplashActivity. userInfo is set in afterViews and read in
 * saveServer, so a change request always follows a successful user lookup.
 */
package cn.beltevan.chat.app.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.main.SplashActivity;
import cn.beltevan.chat.kit.ChatManagerHolder;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.wildfirechat.model.UserInfo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beltevan.chat.R;

public class ModifyPassWordActivity extends WfcBaseActivity {

    @BindView(R.id.oldPwdEditText)
    EditText oldPwdEditText;
    @BindView(R.id.newPwEditText)
    EditText newPwEditText;

    /**
     * Current user, loaded once in afterViews; its uid identifies whose password is changed.
     */
    private UserInfo userInfo;
    private UserViewModel userViewModel;
    private MenuItem menuItem;

    @Override
    protected int contentLayout() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected int menu() {
        return R.menu.user_set_alias;
    }

    @Override
    protected void afterMenus(Menu menu) {
        // The save item comes from the shared user_set_alias menu and is enabled explicitly, so
        // tapping it always reaches onOptionsItemSelected.
        menuItem = menu.findItem(R.id.save);
        menuItem.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.save) {
            save();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void afterViews() {
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        // Without a user there is no uid to send, so the screen shows a toast and closes; the
        // early return skips any later setup.
        if (userInfo == null) {
            Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
    }

    private void save() {
        String oldPwd = oldPwdEditText.getText().toString();
        String newPwd = newPwEditText.getText().toString();

        // Checks run in order and stop at the first failure: old password blank, new password
        // blank, then new password shorter than 6 characters. For example, "abc12" (5 characters)
        // is rejected, while the old password gets no length check.
        if (StringUtil.isBlank(oldPwd)) {
            UIUtils.showToast("原密码不能为空!");
            return;
        }

        if (StringUtil.isBlank(newPwd)) {
            UIUtils.showToast("新密码不能为空!");
            return;
        }

        if (newPwd.length() < 6) {
            UIUtils.showToast("新密码过短!");
            return;
        }

        // Nothing is sent until the user confirms; the negative callback has an empty body, so
        // cancelling changes nothing.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("提示")
                .content("要修改新密码？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        saveServer(oldPwd, newPwd);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .build();
        dialog.show();

    }

    private void saveServer(String oldPwd, String newPwd) {
        AppService.Instance().changePassword(userInfo.uid, oldPwd, newPwd, new AppService.LeagueCallback() {
            @Override
            public void onUiSuccess(Object result) {
                UIUtils.showToast("修改密码成功，请重新登录!");
                // Only success logs the user out; on failure the server message is shown and the
                // screen stays open for another try.
                exit();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                UIUtils.showToast(msg);
            }
        });
    }

    private void exit() {
        ChatManagerHolder.gChatManager.disconnect(true);

        // Clears every key in the "config" preferences file, not just the password, before the
        // restart.
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        sp.edit().clear().apply();

        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes all existing activities, so Back cannot return
        // to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
