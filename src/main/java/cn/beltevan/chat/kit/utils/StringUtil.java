/*
 * Null-safe string tests: isNotEmpty is the exact negation of isEmpty, and isBlank trims before
 * measuring, so a string of spaces counts as blank but not as empty.
 */
package cn.beltevan.chat.kit.utils;

/**
 * Null-safe checks on strings.
 */
public class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * True for null, empty, or only white space.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }
}
