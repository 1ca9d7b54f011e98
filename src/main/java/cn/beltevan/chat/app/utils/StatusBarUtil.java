/*
 * Switches status bar icons between dark and light and, in full-screen mode, makes the bar
 * transparent.
 */
package cn.beltevan.chat.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class StatusBarUtil {

    /**
     * Dark icons on a light status bar when {@code light}; in full-screen mode the bar is made
     * transparent so the layout drawn behind it shows.
     */
    public static void setLightStatusBar(Activity activity, boolean light, boolean fullScreen) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; the other system UI flags already set on the
        // decor view are kept.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        if (fullScreen) {
            // When fullScreen is false the bar color is left as it was.
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
