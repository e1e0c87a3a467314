package com.dralador.kdds.util;

import android.util.Log;

import com.dralador.kdds.data.ITracker;
import com.dralador.kdds.data.ServiceGenerator;
import com.dralador.kdds.data.TrackerLoader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Partner event log ("otvcloud_*" and "dralador_*" events, sent only when App.isShiYun). Each
 * event goes to the app's tracker under the topic "sk_log".
 */
public class SKLogUtils {

    private static final String TAG = "SKLog";
    private static final String TOPIC = "sk_log";

    /**
     * json is one event: {"event":"...","properties":{...}}. The send blocks, so callers run it
     * on a thread of their own; a failed send is only logged.
     */
    public static void LogSender(String json) {
        ITracker tracker = ServiceGenerator.createService(ITracker.class, TrackerLoader.TrackerInfo.API_TRACKER_URL);
        try {
            Response<ResponseBody> response = tracker.trackerMsg(TrackerLoader.TrackerInfo.TRACKER_APP_ID, TOPIC, json).execute();
            if (response.body() != null) {
                response.body().close();
            }
        } catch (IOException e) {
            Log.w(TAG, "send failed: " + e);
        }
    }
}
