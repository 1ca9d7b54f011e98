/*
 * Logs a user in with phone number and password. login shows a progress dialog that cannot be
 * cancelled and calls AppService. On success it saves the returned user id and token under
 * "config", connects the chat manager with them, and replaces the whole task with MainActivity. On
 * failure it shows the server's message. The other two buttons open the register and
 * reset-password screens.
 */
package cn.beltevan.chat.app.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.main.MainActivity;
import cn.beltevan.chat.kit.ChatManagerHolder;
import cn.beltevan.chat.kit.WfcBaseActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.beltevan.chat.R;

/*
 * 手机号 + 密码登录
 */
public class SMSLoginActivity extends WfcBaseActivity {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPassword)
    EditText etPassword;

    @Override
    protected int contentLayout() {
        return R.layout.activity_sms_login;
    }

    @Override
    protected void afterViews() {
        setToolbarTitle("登录");
    }

    @OnClick(R.id.btnLogin)
    void login() {
        // Only the phone number is trimmed; spaces in the password are sent as typed.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString();

        // The progress is indeterminate, and the dialog is not cancelable, so back cannot dismiss
        // it while the request runs.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
            .content("正在登录中...")
            .progress(true, 10)
            .cancelable(false)
            .build();
        dialog.show();

        AppService.Instance().login(phone, password, new AppService.LeagueCallback<AppService.LoginResult>() {
            @Override
            public void onUiSuccess(AppService.LoginResult result) {
                // The result can arrive after the screen has closed, and then nothing more is
                // done.
                if (isFinishing()) return;

                dialog.dismiss();
                // apply() writes the preferences in the background; reads in this process already
                // see the new values.
                getSharedPreferences("config", MODE_PRIVATE).edit()
                    .putString("id", result.userId)
                    .putString("token", result.token)
                    .apply();
                ChatManagerHolder.gChatManager.connect(result.userId, result.token);

                Intent intent = new Intent(SMSLoginActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes the login screens from the back stack, so back
                // from MainActivity does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (isFinishing()) return;

                dialog.dismiss();
                Toast.makeText(SMSLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.btnRegister)
    void register() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.btnResetPassword)
    void resetPassword() {
        startActivity(new Intent(this, ReSetPassWordActivity.class));
    }
}
