// Stand-in for the unserved Fun ad SDK: exposure and click reports are only logged.
package com.fun.ad;

import android.util.Log;
import android.view.View;

public class FSAdCommon {
    private static final String TAG = "FSAdCommon";

    public static void reportExposes(Object adSource, View view) {
        Log.d(TAG, "expose " + adSource);
    }

    public static void reportClicks(Object adSource, View view) {
        Log.d(TAG, "click " + adSource);
    }
}
