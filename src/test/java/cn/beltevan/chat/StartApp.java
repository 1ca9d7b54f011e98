/*
 * Drives the app through its first screens under Robolectric: splash to login, login to the main
 * screen, then the main pager's second page, writing a PNG of each screen it reaches. The fixed
 * qualifiers give the same pixel size on every run (360dp at xhdpi is 720 pixels wide), and the
 * native graphics mode makes drawing produce real pixels. follow turns whatever intent the
 * previous screen started into a running activity.
 */
package cn.beltevan.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import cn.beltevan.chat.app.main.SplashActivity;

import com.beltevan.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): the app from its launcher, with the app
 * server stand-in on 127.0.0.1, saving a picture of each screen it reaches under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final File dir = new File("target/screens");

    @Test
    public void start() throws Exception {
        // setUp must run before registering so that the app talks to the local server, and the
        // user must exist before the login form is filled in.
        TestSupport.setUp();
        String phone = TestSupport.register();
        dir.mkdirs();

        Activity login = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), "login");
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(TestSupport.PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        // Login completes asynchronously; waiting until an activity has been started keeps follow
        // from reading a null intent.
        TestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);

        Activity main = follow(login, "main-discovery");
        ((ViewPager) main.findViewById(R.id.contentViewPager)).setCurrentItem(1);
        TestSupport.idle();
        save(main, "main-me");
    }

    /**
     * Starts the activity that {@code from} started and saves its picture.
     */
    private Activity follow(Activity from, String name) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is resolved from the started intent's component name, so follow works for
        // whichever screen the previous one chose to open.
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        TestSupport.idle();
        save(next, name);
        return next;
    }

    private void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + new File(dir, name + ".png"));
    }
}
