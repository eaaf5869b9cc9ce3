/*
 * Builds a display label for the device's standard time zone offset, and shifts a seconds-based
 * timestamp by the device's offset at that moment. Both methods read TimeZone.getDefault() on
 * every call, so they follow changes to the device zone without caching anything.
 */
package com.lorsalin.lib.lki18n.select;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtil {
    private static final int TIME_MILLISECOND = 1000;
    private static final int TIME_TEN = 10;
    private static final int TIME_UNIT = 60;

    public static String obtainTimeZoneID() {
        StringBuffer sbu = new StringBuffer();
        Calendar cal = Calendar.getInstance();
        String id = TimeZone.getDefault().getID(); //获取客户端的时区
        cal.setTimeZone(TimeZone.getTimeZone(id));
        // ZONE_OFFSET is the raw offset in milliseconds and leaves out daylight saving, so the
        // label stays the same all year.
        int lastTime = cal.get(Calendar.ZONE_OFFSET);
        if (lastTime > 0) {
            // Example: 19800000 ms gives 330 minutes, 330 % 60 = 30, and 5 hours, so the label is
            // UTC+5:30.
            int mintues = (lastTime / TIME_MILLISECOND / TIME_UNIT) % TIME_UNIT;
            sbu.append("UTC+"
                                   + ""
                                   + lastTime
                                               / TIME_MILLISECOND
                                               / TIME_UNIT
                                               / TIME_UNIT + ":");
            if (mintues < TIME_TEN) {
                sbu.append(0);
            }
            sbu.append(mintues);

        } else {
            // Zero and negative offsets come here, and Java's % keeps the sign: -12600000 ms gives
            // minutes -30 and the label UTC-3:30, while zero gives UTC0:00.
            int mintues = (lastTime / TIME_MILLISECOND / TIME_UNIT) % TIME_UNIT;
            sbu.append("UTC");
            if (mintues > -TIME_TEN) {
                sbu.append(lastTime
                                   / TIME_MILLISECOND
                                   / TIME_UNIT
                                   / TIME_UNIT);
                sbu.append(":");
                sbu.append(0);
            } else {
                sbu.append(lastTime
                                   / TIME_MILLISECOND
                                   / TIME_UNIT
                                   / TIME_UNIT);
                sbu.append(":");
            }

            sbu.append(-lastTime / TIME_MILLISECOND / TIME_UNIT % TIME_UNIT);
        }
        return sbu.toString();
    }

    public static long transTime2UTC(long currentTimeStamp) {
        // Subtracts the offset of the device time zone at that moment, in seconds, from the
        // input value.
        return currentTimeStamp
                - TimeZone.getDefault().getOffset(currentTimeStamp * TIME_MILLISECOND) / TIME_MILLISECOND;
    }
}
