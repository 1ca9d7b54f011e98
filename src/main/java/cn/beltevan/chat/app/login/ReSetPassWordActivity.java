/*
 * Resets a forgotten password through an SMS code. sendVerifyCode checks the phone number, locks
 * the send button and requests a code; on success the code returned by AppService is kept in
 * validCodeResult and a 60-second countdown starts. submit runs checkInput, which checks the
 * phone, compares the typed code with validCodeResult, checks the password length, then calls
 * resetPassword behind a blocking progress dialog. A successful reset opens SMSLoginActivity and
 * closes this screen.
 */
package cn.beltevan.chat.app.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.utils.FormatUtil;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.beltevan.chat.R;

/*
 * 重新设置密码
 */
public class ReSetPassWordActivity extends WfcBaseActivity {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.etVerifyCode)
    EditText etVerifyCode;

    private String userName;
    private String passWord;
    private Handler handler = new Handler();
    private String verifyCode;
    /**
     * Stays null until a code request succeeds, so checkInput rejects every entered code before
     * then; each later successful request overwrites it.
     */
    private String validCodeResult = null;
    private static final int VALID_CODE_SUCCESS = 1, VALID_CODE_FAILED = -1;

    /**
     * Drives the send button during the resend wait: each tick keeps it disabled and shows the
     * remaining whole seconds, and the finish restores its label and normal background.
     */
    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnSend.setEnabled(true);
            btnSend.setText("发送验证码");
            btnSend.setBackgroundResource(R.drawable.btn_bg_theme_selector);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnSend.setEnabled(false);
            // Integer division truncates, e.g. 42700 ms left shows "(42)秒".
            btnSend.setText("(" + millisUntilFinished / 1000 + ")秒");
        }
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void afterViews() {
        initData();
    }

    public void initData() {
        etPhone.addTextChangedListener(new TelTextChange());
        etPassword.addTextChangedListener(new TextChange());
    }

    @OnClick(R.id.btnSend)
    void sendVerifyCode() {
        userName = etPhone.getText().toString().trim();
        if (!FormatUtil.isMobileNum(userName)) {
            UIUtils.showToast("请使用手机号码注册账户！ ");
            return;
        }
        // The button is disabled before the request so repeated taps cannot send several codes; it
        // comes back either in the failure callback or when the countdown ends.
        btnSend.setEnabled(false);
        btnSend.setText("已发送");
        btnSend.setBackgroundResource(R.drawable.btn_bg_theme_gray);
        requestVerifyCode(userName);
    }

    @OnClick(R.id.btnBack)
    void close() {
        finish();
    }

    @OnClick(R.id.btnSubmit)
    void submit() {
        checkInput();
    }

    private void checkInput() {
        userName = etPhone.getText().toString().trim();
        passWord = etPassword.getText().toString();
        verifyCode = etVerifyCode.getText().toString().trim();

        if (!FormatUtil.isMobileNum(userName)) {
            UIUtils.showToast("请使用注册手机号码！ ");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            UIUtils.showToast("请填写手机号码，并获取验证码！");
            return;
        }
        // Plain string comparison against the code the server returned; the typed code is trimmed,
        // and if no code was received yet the comparison fails because validCodeResult is null.
        if (!verifyCode.equals(validCodeResult)) {
            UIUtils.showToast("验证码不正确！");
            return;
        }
        // The empty check is there so a blank field gets the same length message; for example,
        // "12345" fails and "123456" passes.
        if (TextUtils.isEmpty(passWord) || passWord.length() < 6) {
            UIUtils.showToast("密码不能少于6位！");
            return;
        }

        // cancelable(false) keeps the dialog up until one of the callbacks dismisses it, blocking
        // a second submit while the request runs.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
            .content("正在重新设置中...")
            .progress(true, 10)
            .cancelable(false)
            .build();
        dialog.show();

        AppService.Instance().resetPassword(userName, passWord, verifyCode, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                // When the activity is already finishing, the callback stops here without
                // navigating.
                if (isFinishing()) return;

                UIUtils.showToast("重新设置成功，请登录！");

                Intent intent = new Intent(ReSetPassWordActivity.this, SMSLoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                dialog.dismiss();
                Toast.makeText(ReSetPassWordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestVerifyCode(String phone) {
        AppService.Instance().sendAuthCode(phone, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String code) {
                validCodeResult = code;
                // 60000 ms with 1000 ms ticks gives about 60 labelled seconds before onFinish
                // re-enables the button.
                new MyCount(60000, 1000).start();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // Restores the same label and background that MyCount.onFinish sets, so the user
                // can request a code again at once.
                btnSend.setEnabled(true);
                btnSend.setText("发送验证码");
                btnSend.setBackgroundResource(R.drawable.btn_bg_theme_selector);
                Toast.makeText(ReSetPassWordActivity.this, "获取验证失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Attached to the phone field in initData; all three callbacks have empty bodies.
     */
    class TelTextChange implements TextWatcher {

        @Override
        public void afterTextChanged(Editable arg0) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }
    }

    /**
     * Attached to the password field in initData; its callbacks have empty bodies.
     */
    class TextChange implements TextWatcher {

        @Override
        public void afterTextChanged(Editable arg0) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence c, int start, int before, int count) {

        }
    }
}
