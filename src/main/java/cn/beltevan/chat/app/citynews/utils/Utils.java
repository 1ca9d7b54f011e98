/*
 * Reads display sizes from the system resources, not from the app's own configuration.
 */
package cn.beltevan.chat.app.citynews.utils;

import android.content.res.Resources;

/**
 * Screen sizes for the city news views.
 */
public class Utils {

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(float dp) {
        // Adds 0.5 before truncating so the result is rounded: 10dp at density 2.75 gives 27.5 +
        // 0.5, so 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
