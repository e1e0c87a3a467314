package com.dralador.kdds.util;

import android.os.Build;

/**
 * Device facts sent with tracker page events.
 */
public class DeviceUtils {

    /**
     * The device model, e.g. "MiBOX3".
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The system build id shown to users, e.g. "NHG47L".
     */
    public static String getSystemModel() {
        return Build.DISPLAY;
    }

    /**
     * The Android release, e.g. "9".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
