/*
 * Checks that TimeUtils.getMsgFormatTime decides "today" versus "yesterday" by the default local
 * zone, not by UTC. The JDK and Joda default zones are both set to Asia/Shanghai (UTC+8) and
 * restored in finally. For example, at 10:00 local the UTC midnight is 08:00 local today, so the
 * test uses 07:59 and expects plain time. At 05:00 local the local midnight is later, so the test
 * uses 23:59 and expects the yesterday prefix.
 */
package cn.beltevan.chat.kit.third.utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

public class TimeUtilsTest {
    @Test
    public void daysFollowTheLocalZone() {
        TimeZone zone = TimeZone.getDefault();
        DateTimeZone jodaZone = DateTimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Shanghai"));
        try {
            // A minute before the later of the last UTC and local midnights: the same local day
            // when the UTC one is later, else the local yesterday.
            long now = System.currentTimeMillis();
            // Epoch milliseconds count from UTC midnight, so the remainder of dividing by
            // 86,400,000 is the time elapsed since the last UTC midnight.
            long utcMidnight = now - now % (24 * 3600 * 1000);
            long localMidnight = new DateTime(now).withTimeAtStartOfDay().getMillis();
            long sent = Math.max(utcMidnight, localMidnight) - 60 * 1000;
            String time = new DateTime(sent).toString("HH:mm");
            assertEquals(utcMidnight > localMidnight ? time : "昨天 " + time, TimeUtils.getMsgFormatTime(sent));
        } finally {
            // Restores both defaults even on failure, so the zone change does not leak into other
            // tests.
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(jodaZone);
        }
    }
}
