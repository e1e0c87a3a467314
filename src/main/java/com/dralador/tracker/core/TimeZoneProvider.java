package com.dralador.tracker.core;

import java.util.TimeZone;

/**
 * Time zone of the device.
 */
public class TimeZoneProvider {

    /**
     * Offset from UTC now, in whole hours, e.g. 8 for UTC+8.
     */
    public static int getTimeZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
    }
}
