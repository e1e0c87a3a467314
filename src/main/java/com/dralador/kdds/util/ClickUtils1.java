/*
 * Filters out repeated clicks by keeping one static timestamp that every caller in the process
 * shares.
 */
package com.dralador.kdds.util;

import android.util.Log;

public class ClickUtils1 {
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 200;

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        Log.e("111111", "isFastClick: "+lastClickTime);
        // A click within 200 ms returns true and leaves lastClickTime unchanged. For example, taps
        // at 0, 150 and 250 ms return false, true, false.
        if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            flag = true;
            return flag;
        }
        lastClickTime = curClickTime;
        Log.e("111112", "isFastClick: "+lastClickTime);
        return flag;
    }
}
