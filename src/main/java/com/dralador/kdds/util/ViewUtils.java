package com.dralador.kdds.util;

import android.view.View;

/**
 * Focus zoom: focused views grow, unfocused views go back to their normal size.
 */
public class ViewUtils {
    private static final float DEFAULT_SCALE = 1.1f;
    private static final long DURATION = 200;

    public static void scaleView(View view, boolean hasFocus) {
        scaleView(view, DEFAULT_SCALE, hasFocus);
    }

    /**
     * Animates the view to scale when hasFocus is true, and back to 1.0 otherwise.
     */
    public static void scaleView(View view, float scale, boolean hasFocus) {
        float target = hasFocus ? scale : 1.0f;
        view.animate().scaleX(target).scaleY(target).setDuration(DURATION).start();
    }
}
