package com.dralador.kdds.util;

import java.text.SimpleDateFormat;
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
}
