/*
 * Turns a message timestamp in epoch milliseconds into a short label relative to now, using the
 * default zone of Joda DateTime. Both instants are shifted into local days and compared. The label
 * is the time alone for today, "昨天" plus the time for the day before, a weekday name plus the time
 * within the same week-year week, and month, day and time otherwise.
 */
package cn.beltevan.chat.kit.third.utils;

import androidx.annotation.NonNull;

import org.joda.time.DateTime;

public class TimeUtils {

    public static String getMsgFormatTime(long timeInLong) {
        long currentTimeInLong = System.currentTimeMillis();
        // 86,400,000 ms per day; a timestamp shifted by its zone offset and divided by this gives
        // its whole-day index in local time.
        int msOneDay = 24 * 3600 * 1000;
        DateTime dateTime = new DateTime(currentTimeInLong);
        DateTime msgDataTime = new DateTime(timeInLong);
        // Each instant is shifted by the offset in force at that instant, so a daylight-saving
        // change between them still puts each on its own local day.
        currentTimeInLong += dateTime.getZone().getOffset(currentTimeInLong);
        timeInLong += msgDataTime.getZone().getOffset(timeInLong);
        if ((int) (currentTimeInLong / msOneDay) == (int) (timeInLong / msOneDay)) {
            return getTime(msgDataTime);
        } else if ((int) (timeInLong / msOneDay) + 1 == (int) (currentTimeInLong / msOneDay)) {
            return "昨天 " + getTime(msgDataTime);
        } else if (dateTime.getWeekyear() == msgDataTime.getWeekyear()
                && dateTime.getWeekOfWeekyear() == msgDataTime.getWeekOfWeekyear()) {
            String date = "";
            // Joda numbers weekdays from 1 for Monday to 7 for Sunday.
            switch (msgDataTime.getDayOfWeek()) {
                case 1:
                    date = "周一";
                    break;
                case 2:
                    date = "周二";
                    break;
                case 3:
                    date = "周三";
                    break;
                case 4:
                    date = "周四";
                    break;
                case 5:
                    date = "周五";
                    break;
                case 6:
                    date = "周六";
                    break;
                case 7:
                    date = "周日";
                    break;
                default:
                    return "";
            }
            return date + " " + getTime(msgDataTime);
        }else {
            return msgDataTime.toString("MM月dd日 HH:mm");
        }
    }

    @NonNull
    private static String getTime(DateTime msgDataTime) {
        return msgDataTime.toString("HH:mm");
    }
}
