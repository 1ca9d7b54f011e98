/*
 * Robolectric tests that drive the register, login, password-reset and change-password screens
 * through their views, then check toasts, started screens and the chat client's user id. Accounts
 * come either from the register flow or from TestSupport.register. A later login with the old or
 * new password therefore confirms what each flow stored on the server. The login, next and
 * sendAgainAfterCountdown helpers are shared by the tests. Server replies arrive asynchronously,
 * so those assertions follow a TestSupport.await, while the checks made on the device itself are
 * asserted straight after the click.
 */
package cn.beltevan.chat.app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.main.MainActivity;
import cn.beltevan.chat.app.main.SplashActivity;
import cn.beltevan.chat.app.setting.SettingActivity;
import cn.wildfirechat.remote.ChatManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beltevan.chat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static cn.beltevan.chat.TestSupport.click;
import static cn.beltevan.chat.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so no test depends on the state another one leaves behind.
        TestSupport.setUp();
    }

    /**
     * Takes the intent off Robolectric's started-activity queue, so a second call sees only a
     * later start; null means nothing was started since the last call.
     */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Logs in through the login screen; returns the screen it opened, or null if it stayed.
     */
    private static String login(String phone, String password) {
        // Without this reset, a toast left by an earlier step would satisfy the wait below at
        // once, before this attempt has any reply.
        ShadowToast.reset();
        SMSLoginActivity login = Robolectric.buildActivity(SMSLoginActivity.class).setup().get();
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        // Success starts a screen and refusal shows a toast, so either one ends the wait; peek
        // leaves the intent queued for next to read.
        TestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // A refused login only toasts, so nothing is queued and null comes back.
        return next(login);
    }

    @Test
    public void registerChecksInputThenRegistersAnAccountThatCanLogIn() {
        // The window gains focus as on a device; the privacy window opens then.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().windowFocusChanged(true).get();
        // The popup is looked up on the application shadow, not on the activity.
        PopupWindow privacy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("privacy window on first open", privacy != null && privacy.isShowing());
        privacy.getContentView().findViewById(R.id.tvAgree).performClick();

        // Five digits is not a phone number; the toast is asserted with no wait, so this check
        // runs before anything reaches the server.
        type(register, R.id.etPhone, "12345");
        click(register, R.id.btnSend);
        assertEquals("请使用手机号码注册账户！ ", ShadowToast.getTextOfLatestToast());

        String phone = TestSupport.newPhone();
        type(register, R.id.etPhone, phone);
        click(register, R.id.btnSend);
        // The real code is kept so the steps below can send it wrong, then right.
        String code = TestSupport.receivedCode(register);
        sendAgainAfterCountdown(register);
        // Appending a digit makes a code that can't match; again the toast comes at once, from the
        // device.
        type(register, R.id.etVerifyCode, code + "1");
        type(register, R.id.etPassword, "abcdef");
        click(register, R.id.btnRegister);
        assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());

        type(register, R.id.etVerifyCode, code);
        // Five characters is refused here and six ("abcdef") passes below, so six is the minimum
        // length.
        type(register, R.id.etPassword, "12345");
        click(register, R.id.btnRegister);
        assertEquals("密码不能少于6位！", ShadowToast.getTextOfLatestToast());

        // The server checks the code against the phone it was sent to.
        type(register, R.id.etPassword, "abcdef");
        // The code stays the same and only the phone changes, so this refusal can only come from
        // the server's phone-to-code check.
        type(register, R.id.etPhone, TestSupport.newPhone());
        click(register, R.id.btnRegister);
        TestSupport.await(() -> "网络出问题了:1 验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.etPhone, phone);
        click(register, R.id.btnRegister);
        // A successful registration closes the screen, which is the signal to wait for.
        TestSupport.await(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // After registering, the screen sends the user to the login screen.
        assertEquals(SMSLoginActivity.class.getName(), next(register));
        // Shows that the account really exists on the server with the password it was given.
        assertEquals(MainActivity.class.getName(), login(phone, "abcdef"));
    }

    /**
     * The send button, off while the code is fresh, comes back once the countdown has run out.
     */
    private static void sendAgainAfterCountdown(Activity screen) {
        // Must be called straight after a send, while the button is still off.
        assertFalse(screen.findViewById(R.id.btnSend).isEnabled());
        // Moves the main looper's clock 60 seconds ahead and runs what was posted in that time, so
        // the countdown must end within a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(screen.findViewById(R.id.btnSend).isEnabled());
    }

    @Test
    public void loginOpensMainAndAWrongPasswordIsRefused() {
        String phone = TestSupport.register();
        // A wrong password leaves the login screen in place, so login returns null.
        assertNull(login(phone, "wrong-password"));
        // The refusal shows as a toast, whatever its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), login(phone, TestSupport.PASSWORD));
        // A successful login leaves the client connected as a user.
        assertNotNull(ChatManager.Instance().getUserId());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        String phone = TestSupport.register();
        // A second account, used to show that a reset reaches only the phone the code was sent to.
        String other = TestSupport.register();
        ReSetPassWordActivity reset = Robolectric.buildActivity(ReSetPassWordActivity.class).setup().get();
        type(reset, R.id.etPhone, phone);
        click(reset, R.id.btnSend);
        type(reset, R.id.etVerifyCode, TestSupport.receivedCode(reset));
        sendAgainAfterCountdown(reset);
        type(reset, R.id.etPassword, "654321");
        // A code sent to one phone resets no other.
        type(reset, R.id.etPhone, other);
        click(reset, R.id.btnSubmit);
        // The server refuses the code for the other phone; the check happens there, so this waits
        // for it.
        TestSupport.await(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.etPhone, phone);
        click(reset, R.id.btnSubmit);
        TestSupport.await(reset::isFinishing);
        // After a reset the screen finishes and goes back to login.
        assertEquals(SMSLoginActivity.class.getName(), next(reset));
        // The old password no longer works once the reset succeeds.
        assertNull(login(phone, TestSupport.PASSWORD));
        assertEquals(MainActivity.class.getName(), login(phone, "654321"));
        // The other account still logs in with its untouched password.
        assertEquals(MainActivity.class.getName(), login(other, TestSupport.PASSWORD));
    }

    @Test
    public void changePasswordFromSettingsChecksConfirmsChangesAndLogsOut() {
        String phone = TestSupport.register();
        TestSupport.login(phone);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.modifyPasswordOptionItemView);
        // Robolectric only records the start, so the next line builds the screen itself.
        assertEquals(ModifyPassWordActivity.class.getName(), next(setting));

        ModifyPassWordActivity modify = Robolectric.buildActivity(ModifyPassWordActivity.class).setup().get();
        // Saving with every field empty reports the old password first; the checks run in order:
        // old, new, then length.
        shadowOf(modify).clickMenuItem(R.id.save);
        assertEquals("原密码不能为空!", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.oldPwdEditText, TestSupport.PASSWORD);
        shadowOf(modify).clickMenuItem(R.id.save);
        assertEquals("新密码不能为空!", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.newPwEditText, "12345");
        shadowOf(modify).clickMenuItem(R.id.save);
        // Five characters is too short; the seven below pass.
        assertEquals("新密码过短!", ShadowToast.getTextOfLatestToast());

        type(modify, R.id.newPwEditText, "7654321");
        // Passing every check opens a confirm dialog, and only its positive button goes ahead with
        // the change.
        shadowOf(modify).clickMenuItem(R.id.save);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The change is confirmed by the server, so the test waits for the screen to close.
        TestSupport.await(modify::isFinishing);
        assertEquals("修改密码成功，请重新登录!", ShadowToast.getTextOfLatestToast());
        // After the change the user is logged out: back to the splash screen, no client user, and
        // the stored "id" removed.
        assertEquals(SplashActivity.class.getName(), next(modify));
        assertNull(ChatManager.Instance().getUserId());
        assertFalse(modify.getSharedPreferences("config", 0).contains("id"));
        assertEquals(MainActivity.class.getName(), login(phone, "7654321"));
    }
}
