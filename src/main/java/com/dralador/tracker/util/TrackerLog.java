package com.dralador.tracker.util;

import android.util.Log;

/**
 * Log of the tracker. Debug and info lines are written only while enabled; errors always are.
 */
public class TrackerLog {
    public static boolean enabled = true;

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
