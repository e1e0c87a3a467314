package com.dralador.kdds.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dralador.kdds.App;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {


    /**
     * Shows msg at once on a thread that has a Looper; from any other thread it is posted to the
     * main thread.
     */
    public static void shortShow(final String msg) {
        if (Looper.myLooper() != null) {
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
