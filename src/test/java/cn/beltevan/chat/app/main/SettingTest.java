/*
 * Checks that SettingActivity's four message switches are written to the "config" shared
 * preferences and restored by a new instance, and that the exit button logs the user out. Each
 * test starts from a newly registered, logged-in user.
 */
package cn.beltevan.chat.app.main;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.ObjectTypeFactory;
import cn.beltevan.chat.app.setting.SettingActivity;
import cn.wildfirechat.remote.ChatManager;

import com.beltevan.chat.R;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * SWITCHES and KEYS are parallel: the switch at index i is stored under the key at index i, so
     * reordering one means reordering the other.
     */
    private static final int[] SWITCHES = {R.id.newMessageSwitchButton, R.id.voiceSwitchButton, R.id.vibrateSwitchButton, R.id.messageDetailSwitchButton};
    private static final String[] KEYS = {ObjectTypeFactory.CONFIG_SETTING_NEW_MESSAGE, ObjectTypeFactory.CONFIG_SETTING_VOICES,
            ObjectTypeFactory.CONFIG_SETTING_VIBRATE, ObjectTypeFactory.CONFIG_SETTING_MESSAGE_DTAIL};

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        TestSupport.registerAndLogin();
    }

    @Test
    public void theFourSwitchesPersist() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < SWITCHES.length; i++) {
            SwitchButton button = setting.findViewById(SWITCHES[i]);
            // The values alternate (0 on, 1 off, 2 on, 3 off), so no single default can make every
            // switch pass.
            button.setChecked(i % 2 == 0);
        }
        // A second instance can only show these values by reading what the first one stored.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(i % 2 == 0, ((SwitchButton) again.findViewById(SWITCHES[i])).isChecked());
            // The default passed is true, so the entries expected to be off prove a value was
            // really written.
            assertEquals(i % 2 == 0, again.getSharedPreferences("config", 0).getBoolean(KEYS[i], true));
        }
    }

    @Test
    public void logoutReturnsToSplash() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.exitButton).performClick();
        TestSupport.idle();
        // Exit sends the user to the splash screen and closes settings, clears the client's user
        // id and removes the stored "token".
        assertEquals(SplashActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertNull(ChatManager.Instance().getUserId());
        assertFalse(setting.getSharedPreferences("config", 0).contains("token"));
    }
}
