package com.lanbebex.steel.im.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 会话列表的时间显示
 */
public class IMUtil {

    /**
     * Formats a message time relative to now, in the default time zone: the same day gives
     * "HH:mm", the day before gives "昨天", the same year gives "MM-dd", anything older gives
     * "yyyy-MM-dd". A time of 0 or less, meaning no message, gives "".
     */
    public static String getFormatTime(long time, long now) {
        if (time <= 0) {
            return "";
        }
        Calendar msgCalendar = Calendar.getInstance();
        msgCalendar.setTimeInMillis(time);
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(now);

        Date date = new Date(time);
        if (isSameDay(msgCalendar, nowCalendar)) {
            return new SimpleDateFormat("HH:mm").format(date);
        }
        Calendar yesterday = (Calendar) nowCalendar.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(msgCalendar, yesterday)) {
            return "昨天";
        }
        if (msgCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private static boolean isSameDay(Calendar left, Calendar right) {
        return left.get(Calendar.YEAR) == right.get(Calendar.YEAR)
                && left.get(Calendar.DAY_OF_YEAR) == right.get(Calendar.DAY_OF_YEAR);
    }
}
