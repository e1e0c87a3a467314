package com.dralador.kdds.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats millisecond timestamps.
 */
public class DateTimeUtil {

    /**
     * Formats a timestamp with the given pattern, e.g. toTime(time, "HH:mm").
     */
    public static String toTime(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * The day that lies day days from time (negative: before it), formatted with pattern.
     */
    public static String getDayDateString(int day, long time, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return toTime(calendar.getTimeInMillis(), pattern);
    }

    /**
     * The week day name ("周一") of the day that lies day days from time.
     */
    public static String getWeekTime(int day, long time) {
        return DateUtils.getWeek(getDayDateString(day, time, "yyyy-MM-dd"));
    }
}
