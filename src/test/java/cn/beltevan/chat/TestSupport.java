/*
 * Helpers that tests call in a fixed order: setUp first, then register or login, then the screen
 * helpers. Registration requests an auth code and feeds it back into registration; login stores
 * the returned id and token in the "config" preferences and connects the chat client. Every
 * asynchronous step is waited for by await, which idles the main looper between polls so that
 * callbacks delivered there get to run. Failures surface as AssertionError, thrown either from a
 * callback or from await's timeout.
 */
package cn.beltevan.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import cn.beltevan.chat.app.AppService;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;
import league.server.LeagueServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the app server stand-in on 127.0.0.1, users registered and logged in as the
 * app does it, and waiting for work that finishes on other threads.
 */
public final class TestSupport {
    public static final String PASSWORD = "123456";
    /**
     * Counter that keeps phone numbers unique within one JVM run.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();
    private static LeagueServer server;

    private TestSupport() {
    }

    /**
     * Starts the server once and points the app at it; logs the IM client out. Also re-arms
     * ButterKnife's click debouncing, which an earlier test may have left off.
     */
    public static void setUp() throws Exception {
        // The field is static, hence the null receiver; setAccessible is what allows the private
        // field to be written.
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        if (server == null) {
            server = new LeagueServer(0);
            server.start();
        }
        // Set on every test: each Robolectric sandbox (one per graphics mode, say) has its own
        // server, and the property is the JVM's.
        System.setProperty("league.server", server.url());
        // Disconnecting here drops any chat session an earlier test may have connected.
        ChatManager.Instance().disconnect(true);
    }

    public static String newPhone() {
        // Returns "139" followed by eight zero-padded digits: counter 3 with nanoTime ending in
        // 042 gives 3 + 42 * 10000 = 420003, so the result is 13900420003. The nanoTime part keeps
        // separate runs, whose counters both start at 1, apart.
        return String.format("139%08d", PHONES.incrementAndGet() + (System.nanoTime() % 1000) * 10000);
    }

    /**
     * Registers a user with {@link #PASSWORD} through AppService; returns the phone.
     */
    public static String register() {
        String phone = newPhone();
        // The code arrives through the success callback; a failure throws from inside the callback
        // instead.
        AtomicReference<String> code = new AtomicReference<>();
        AppService.Instance().sendAuthCode(phone, callback(code));
        await(() -> code.get() != null);
        AtomicReference<String> done = new AtomicReference<>();
        AppService.Instance().leagueRegister("工程师", phone, PASSWORD, code.get(), new AppService.SendCodeCallback() {
            @Override
            public void onUiSuccess() {
                done.set("ok");
            }

            @Override
            public void onUiFailure(int c, String msg) {
                done.set(msg);
            }
        });
        await(() -> done.get() != null);
        // The failure message is stored rather than thrown, so it is rethrown here carrying the
        // server's text.
        if (!"ok".equals(done.get())) {
            throw new AssertionError(done.get());
        }
        return phone;
    }

    /**
     * Registers a new user and logs in as SMSLoginActivity does: id and token in "config", IM
     * client connected. Returns the user id.
     */
    public static String registerAndLogin() {
        return login(register());
    }

    /**
     * Logs the registered user in as SMSLoginActivity does; returns the user id.
     */
    public static String login(String phone) {
        AtomicReference<AppService.LoginResult> result = new AtomicReference<>();
        AppService.Instance().login(phone, PASSWORD, callback(result));
        await(() -> result.get() != null);
        String userId = result.get().userId;
        // commit writes synchronously, so screens created right after this already see the id and
        // token.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("id", userId).putString("token", result.get().token).commit();
        ChatManager.Instance().connect(userId, result.get().token);
        return userId;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * A tap on the view, with the main looper run before and after it.
     */
    public static void click(Activity activity, int id) {
        // Idling before the tap runs pending layout and posted work, and idling after it runs
        // whatever the tap posted.
        idle();
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Starts the screen that {@code from} started last, after checking which one it is.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the class first gives a clear failure when some other screen was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    /**
     * Sets a user's field on the app server, as LeagueUserSource sends it.
     */
    public static void modifyUser(String uid, String field, String value) {
        AtomicReference<Integer> error = new AtomicReference<>();
        AppService.Instance().modifyUserInfo(uid, field, value, new GeneralCallback() {
            @Override
            public void onSuccess() {
                error.set(0);
            }

            @Override
            public void onFail(int errorCode) {
                error.set(errorCode);
            }
        });
        await(() -> error.get() != null);
        // Success is recorded as 0, so any other value fails the test with the server's error
        // code.
        assertEquals("modify " + field, 0, (int) error.get());
    }

    /**
     * The verification code a register or reset screen received from the server (the code no SMS
     * brings), once it has arrived.
     */
    public static String receivedCode(Object screen) {
        AtomicReference<String> code = new AtomicReference<>();
        await(() -> {
            try {
                // The field is read afresh on every poll because the screen fills it only once the
                // server's answer arrives; getDeclaredField sees only fields declared on the
                // screen's own class.
                java.lang.reflect.Field field = screen.getClass().getDeclaredField("validCodeResult");
                field.setAccessible(true);
                code.set((String) field.get(screen));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            return code.get() != null;
        });
        return code.get();
    }

    /**
     * Runs the action with the app server out of reach (nothing listens on port 1) and waits until
     * the calls it made have failed.
     */
    public static void offline(Runnable action) {
        // Saved before switching, so the real address can be put back once the failure has come
        // in.
        String server = AppService.serverUrl();
        System.setProperty("league.server", "http://127.0.0.1:1/league");
        action.run();
        AtomicReference<String> failed = new AtomicReference<>();
        // This probe goes out after the action's calls, and the address is restored only once it
        // has failed, so the action's calls also see the unreachable server.
        AppService.Instance().sendAuthCode("", new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String code) {
                throw new AssertionError("the server answered");
            }

            @Override
            public void onUiFailure(int code, String msg) {
                failed.set(msg);
            }
        });
        await(() -> failed.get() != null);
        System.setProperty("league.server", server);
    }

    private static <T> AppService.LeagueCallback<T> callback(AtomicReference<T> into) {
        return new AppService.LeagueCallback<T>() {
            @Override
            public void onUiSuccess(T t) {
                into.set(t);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // Throwing from the callback fails the test at the point where the looper runs it.
                throw new AssertionError(code + " " + msg);
            }
        };
    }

    /**
     * Runs the main looper until {@code done} holds; fails after 10 seconds.
     */
    public static void await(BooleanSupplier done) {
        // Ten-second deadline on wall-clock time; the check follows each idle, so a condition that
        // already holds returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The short sleep gives background threads time to post their results before the
                // next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs what is due on the main looper (also re-arms ButterKnife's click debouncing).
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
