package com.dralador.kdds.util;

import android.util.Log;

/**
 * Partner event log ("otvcloud_*" and "dralador_*" events, sent only when App.isShiYun). The
 * partner's collection endpoint is not known here, so each event is written to logcat under the
 * tag "SKLog".
 */
public class SKLogUtils {

    private static final String TAG = "SKLog";

    /**
     * json is one event: {"event":"...","properties":{...}}.
     */
    public static void LogSender(String json) {
        Log.i(TAG, json);
    }
}
