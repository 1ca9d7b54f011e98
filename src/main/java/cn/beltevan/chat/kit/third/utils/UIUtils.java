package cn.beltevan.chat.kit.third.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts and strings through the application context, which MyApp sets at start.
 */
public class UIUtils {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String getString(int id) {
        return context.getResources().getString(id);
    }
}
