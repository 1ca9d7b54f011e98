/*
 * Static helpers that check a mobile number, reformat server time text and read numeric text.
 */
package cn.beltevan.chat.app.utils;

import cn.beltevan.chat.kit.utils.StringUtil;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.util.regex.Pattern;

public class FormatUtil {
    /**
     * Anchored at both ends: a '1', then one digit from 3 to 9, then nine digits, 11 digits in
     * total, with no spaces or prefix allowed.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNum(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Shows a server time ("yyyy-MM-dd HH:mm:ss" or ISO) as "yyyy-MM-dd HH:mm"; text that is not a
     * time is shown as it is.
     */
    public static String formatServiceTime(String time) {
        try {
            // Replacing the space with 'T' turns "yyyy-MM-dd HH:mm:ss" into the ISO form that
            // Joda's DateTime parses; text it cannot parse throws IllegalArgumentException, caught
            // below.
            return new DateTime(time.replace(' ', 'T')).toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"));
        } catch (IllegalArgumentException e) {
            return time;
        }
    }

    /**
     * A number held as text; blank or not a number is 0.
     */
    public static float convertStringTo(String value) {
        if (StringUtil.isBlank(value)) {
            return 0;
        }
        try {
            // Example: " 12.5 " gives 12.5, while "abc" throws and gives 0 below.
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
