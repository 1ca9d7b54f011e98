/*
 * Tests where SplashActivity sends the user with and without a stored login, and what MainActivity
 * first shows. Its tabs and pages are checked, along with a guide overlay that appears in two
 * steps and never on a later launch. The guide helper looks for the overlay among the window's
 * top-level views. started reads the class of the screen that splash opened.
 */
package cn.beltevan.chat.app.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.login.SMSLoginActivity;
import cn.wildfirechat.remote.ChatManager;

import com.beltevan.chat.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * Throws a NullPointerException if splash started nothing.
     */
    private static String started(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutStoredLoginTheLoginScreenShows() {
        // Straight after setUp no one is logged in, so splash goes to login.
        assertEquals(SMSLoginActivity.class.getName(), started(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    /**
     * The guide shown over the screen, or null.
     */
    private static GuideView guide(MainActivity main) {
        // Only the decor view's direct children are searched, so a guide nested deeper would not
        // be found.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void withStoredLoginTheClientConnectsAndMainShowsTabsAndTheGuideOnce() {
        String userId = TestSupport.registerAndLogin();
        // Only the connection is dropped; splash still finds the stored login below and goes to
        // Main.
        ChatManager.Instance().disconnect(true);

        assertEquals(MainActivity.class.getName(), started(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        // Splash reconnects the client as the same user that was stored.
        assertEquals(userId, ChatManager.Instance().getUserId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("发现", tabs.getTabAt(0).getText());
        assertEquals("我", tabs.getTabAt(1).getText());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.contentViewPager)).getAdapter().getCount());

        GuideView first = guide(main);
        assertNotNull(first);
        // Dismissing the first step brings up a second guide in its place.
        first.findViewById(R.id.iv_know).performClick();
        GuideView second = guide(main);
        assertNotNull(second);
        second.findViewById(R.id.iv_know).performClick();
        // After the second step no guide is left.
        assertNull(guide(main));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        // A new instance shows no guide, so the fact that it was seen outlives the activity.
        assertNull("the guide shows once", guide(again));
        assertEquals(View.VISIBLE, again.findViewById(R.id.cityOptionItemView).getVisibility());
    }
}
