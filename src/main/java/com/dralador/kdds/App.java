package com.dralador.kdds;

import android.app.Application;
import android.os.Build;

import com.dralador.kdds.data.ITracker;
import com.dralador.kdds.data.ServiceGenerator;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.MyCrashHandler1;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.tracker.Tracker;
import com.liulishuo.filedownloader.FileDownloader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The application: a singleton reachable through getInstance() that the keepers use as their
 * Context. It also holds the device facts for the partner event log and uploads error and feedback
 * logs.
 */
public class App extends Application {

    /**
     * At most this many characters from the end of a log are uploaded, since the log travels in a
     * query parameter.
     */
    private static final int MAX_LOG_CHARS = 4000;

    private static App instance;

    /**
     * True when the partner's (ShiYun) SK-log events are sent. This build sends them on every
     * device.
     */
    public boolean isShiYun = true;
    /**
     * True on TCL devices; the login screens then skip the Umeng page statistics.
     */
    public boolean isTCL;
    /**
     * Device serial, model name, public IP and partner access token for the SK-log payloads. They
     * are filled by getAuthData.
     */
    public String sn = "";
    public String modelName = "";
    public String ip = "";
    public String accessToken = "";
    /**
     * Milliseconds the device clock is ahead of the programme guide's clock; the review list
     * subtracts it from now. Nothing measures it yet, so it is 0.
     */
    public long timeCheck = 0;

    private String logAk;
    private String logSk;
    private UploadResult uploadResult;

    /**
     * Receives the outcome of a log upload: success, and the record's code on success or the
     * reason on failure.
     */
    public interface UploadResult {
        void getResult(boolean isSuccess, String code);
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isTCL = "TCL".equalsIgnoreCase(Build.MANUFACTURER) || "TCL".equalsIgnoreCase(Build.BRAND);
        FileDownloader.setup(this);
        Tracker.setServerAddress(new String[]{System.getProperty("kdds.tracker.url", "http://tracker.example/") + "t.gif"});
        // After a crash: toast, relaunch MainActivity a second later and end the process.
        MyCrashHandler1.getInstance().init(this);
        Thread.setDefaultUncaughtExceptionHandler(MyCrashHandler1.getInstance());
    }

    /**
     * Fills sn, modelName and ip from the device (ip is the public address the start screen saved
     * as "netIp"), then calls listener with accessToken and "0". Without a partner sign-in the
     * access token stays empty.
     */
    public void getAuthData(AsyncDataLoadListener<String> listener) {
        sn = Build.SERIAL;
        modelName = Build.MODEL;
        ip = (String) SharedPreferencesUtils.getParam(this, "netIp", "");
        listener.onDataLoaded(accessToken, "0");
    }

    /**
     * Keeps the log-upload keys from user/getak; an upload without them is refused.
     */
    public void setupSLSClient(String ak, String sk) {
        logAk = ak;
        logSk = sk;
    }

    /**
     * The listener that asyncUploadLog reports to; a later call replaces it.
     */
    public void getUploadResult(UploadResult uploadResult) {
        this.uploadResult = uploadResult;
    }

    /**
     * Uploads an error log. The outcome goes to the UploadResult listener only when notify is set.
     */
    public void asyncUploadLog(String sourceIp, String log, boolean notify) {
        uploadLog(notify, sourceIp, "", "", "", "", log);
    }

    /**
     * Uploads a user's playback feedback with the channel, programme name, operator remark and
     * chosen reason; the outcome always goes to the UploadResult listener.
     */
    public void asyncUploadLog(String sourceIp, String log, String channelId, String name, String remark, String reason) {
        uploadLog(true, sourceIp, channelId, name, remark, reason, log);
    }

    /**
     * Sends the log to the app's tracker under topic "app_error". The message is "|"-joined: code,
     * MAC, source IP, channel id, name, remark, reason, then the log's tail. The code (time in
     * base 36) is what the screens show as the error number.
     */
    private void uploadLog(final boolean notify, String sourceIp, String channelId, String name, String remark, String reason, String log) {
        if (logAk == null || logAk.isEmpty() || logSk == null || logSk.isEmpty()) {
            report(notify, false, "no upload keys");
            return;
        }
        final String code = Long.toString(System.currentTimeMillis(), 36).toUpperCase();
        String text = log == null ? "" : log;
        if (text.length() > MAX_LOG_CHARS) {
            text = text.substring(text.length() - MAX_LOG_CHARS);
        }
        String msg = TrackerLoader.mergeParameter(code, MacKeeper.getMac(), sourceIp, channelId, name, remark, reason, text);
        ITracker tracker = ServiceGenerator.createService(ITracker.class, TrackerLoader.TrackerInfo.API_TRACKER_URL);
        tracker.trackerMsg(TrackerLoader.TrackerInfo.TRACKER_APP_ID, TrackerLoader.TrackerInfo.APP_ERROR_TOPIC, msg).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    response.body().close();
                }
                if (response.isSuccessful()) {
                    report(notify, true, code);
                } else {
                    report(notify, false, "HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                report(notify, false, String.valueOf(t));
            }
        });
    }

    private void report(boolean notify, boolean isSuccess, String code) {
        if (notify && uploadResult != null) {
            uploadResult.getResult(isSuccess, code);
        }
    }
}
