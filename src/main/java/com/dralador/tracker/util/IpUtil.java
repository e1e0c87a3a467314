package com.dralador.tracker.util;

import android.content.Context;

/**
 * Device addresses for the tracker; the app's IpUtil knows how to read them.
 */
public class IpUtil {

    public static String getIptvMacString(Context context) {
        return com.dralador.kdds.util.IpUtil.getIptvMacString(context);
    }
}
