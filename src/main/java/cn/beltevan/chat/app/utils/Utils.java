/*
 * Helpers that give a new camera output path and a filter that limits a text field to money
 * amounts.
 */
package cn.beltevan.chat.app.utils;

import android.text.InputFilter;
import android.text.Spanned;

import cn.beltevan.chat.kit.third.utils.UIUtils;

import java.io.File;
import java.util.regex.Pattern;

public class Utils {
    /**
     * The whole group is optional, so the empty string matches and a field can be cleared. Digits
     * must come before the point, so ".5" and "." do not match.
     */
    private static final Pattern MONEY = Pattern.compile("^(\\d+(\\.\\d{0,2})?)?$");

    /**
     * A new file path for a camera picture, under the app's cache.
     */
    public static String genTakePhotoOutputPath() {
        File dir = new File(UIUtils.getContext().getExternalCacheDir(), "photo");
        // Creates the folder when it is missing and leaves an existing one as it is.
        dir.mkdirs();
        // The name comes from the current time in milliseconds, so each call gives a new file name
        // unless two calls fall in the same millisecond.
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * Lets only a money amount be typed: digits, then at most two decimals (empty while typing).
     */
    public static InputFilter[] getInputFilter() {
        return new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text the field would hold after the edit. Example: dest "12.3" with
                // "4" typed at the end gives "12.34", which matches, so null keeps the input;
                // typing "5" next gives "12.345", and returning "" cancels it.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                return MONEY.matcher(result).matches() ? null : "";
            }
        }};
    }
}
