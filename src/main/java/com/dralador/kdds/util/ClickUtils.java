package com.dralador.kdds.util;

/**
 * Click debounce: isFastClick() returns true when the click may go ahead, that is when at least
 * MIN_CLICK_DELAY_TIME ms have passed since the last accepted click. (ClickUtils1 answers the
 * opposite question.)
 */
public class ClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
