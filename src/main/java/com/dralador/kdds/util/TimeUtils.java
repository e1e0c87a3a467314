package com.dralador.kdds.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time strings for the players: time-shift URLs ("yyyyMMdd" + "T" + "HHmmss"), seek
 * labels ("HH:mm:ss") and timestamp parsing.
 */
public class TimeUtils {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /** Length of the time-shift window. */
    private static final long TWO_HOURS = 2 * 60 * 60 * 1000L;

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Formats a count of milliseconds since midnight with the pattern (wraps at 24 hours).
     */
    private static String formatDayTime(long ms, String pattern) {
        long t = ((ms % DAY) + DAY) % DAY / 1000;
        long h = t / 3600;
        long m = t % 3600 / 60;
        long s = t % 60;
        return String.format(Locale.US, pattern, h, m, s);
    }

    /** Today as "yyyyMMdd". */
    public static String getNowDate() {
        return format(System.currentTimeMillis(), "yyyyMMdd");
    }

    /** The day of the given timestamp as "yyyyMMdd". */
    public static String setNowDate(long time) {
        return format(time, "yyyyMMdd");
    }

    /** Today plus day days as "yyyy-MM-dd". */
    public static String getNowDate2(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return format(calendar.getTimeInMillis(), "yyyy-MM-dd");
    }

    /** The current time as "HH:mm:ss". */
    public static String getNowSpTime() {
        return format(System.currentTimeMillis(), "HH:mm:ss");
    }

    /** The start of the time-shift window, two hours ago, as "HH:mm:ss". */
    public static String getBackTime() {
        return format(System.currentTimeMillis() - TWO_HOURS, "HH:mm:ss");
    }

    /** Milliseconds since midnight as "HH:mm:ss", for the seek label. */
    public static String formatSpTime(long ms) {
        return formatDayTime(ms, "%02d:%02d:%02d");
    }

    /** Milliseconds since midnight as "HHmmss", for the starttime of a time-shift URL. */
    public static String formatTime(long ms) {
        return formatDayTime(ms, "%02d%02d%02d");
    }

    /** A timestamp as "HH:mm:ss". */
    public static String setTime2(long time) {
        return format(time, "HH:mm:ss");
    }

    public static String getDateToString(long time, String pattern) {
        return format(time, pattern);
    }

    /**
     * Parses date with the pattern into a timestamp; 0 when it cannot be parsed.
     */
    public static long date2TimeStamp(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long getStringToDate(String date, String pattern) {
        return date2TimeStamp(date, pattern);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to "yyyyMMddHHmmss"; other input is returned unchanged ("" for null).
     */
    public static String resetTimeStyle(String time) {
        if (time == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
            return format(date.getTime(), "yyyyMMddHHmmss");
        } catch (ParseException e) {
            return time;
        }
    }
}
