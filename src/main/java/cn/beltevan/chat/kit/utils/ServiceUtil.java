/*
 * Looks up the platform's input method manager through the given context and casts it to its typed
 * class.
 */
package cn.beltevan.chat.kit.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class ServiceUtil {

    public static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
