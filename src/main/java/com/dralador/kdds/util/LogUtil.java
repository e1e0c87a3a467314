package com.dralador.kdds.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Wraps android.util.Log; the one-argument forms log under the tag "YXDS". d/w/e/i are short
 * names for debug/waring/error/info. CHLOG_START/CHLOG_END copy the app's logcat into
 * FileUtils.getLogDir + "logcat-yxds.log", which the feedback upload reads.
 */
public class LogUtil {

    private static final String TAG = "YXDS";
    /**
     * Off until setDebugLog(true); it gates only debug, waring and verbose output.
     */
    private static boolean DEBUG = false;
    private static final String LOGCAT_FILE = "logcat-yxds.log";
    /**
     * The running logcat copy, or null when none was started.
     */
    private static Process logcatProcess;

    /**
     * 调试日志输出打开或关闭
     */
    public static void setDebugLog(boolean DEBUG) {
        LogUtil.DEBUG = DEBUG;
    }

    /**
     * 输出调试信息
     */
    public static void debug(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 输出调试信息
     */
    public static void debug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    /**
     * 输出警告信息
     */
    public static void waring(String msg) {
        if (DEBUG) {
            Log.w(TAG, msg);
        }
    }

    /**
     * 输出警告信息
     */
    public static void waring(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

    /**
     * 输出错误信息
     */
    public static void error(String msg) {
        // Error and info messages are logged whatever DEBUG is set to.
        Log.e(TAG, msg);
    }

    /**
     * 输出错误信息
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * 输出普通信息
     */
    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * 输出普通信息
     */
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * 输出详细信息
     */
    public static void verbose(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void w(String msg) {
        waring(msg);
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void i(String msg) {
        info(msg);
    }

    /**
     * Starts "logcat -f" into the log file. logcat appends, and rotates the file at 256 KB
     * keeping one older copy. A capture still running is stopped first.
     */
    public static synchronized void CHLOG_START(Context context) {
        CHLOG_END(context);
        File file = new File(FileUtils.getLogDir(context) + LOGCAT_FILE);
        try {
            logcatProcess = Runtime.getRuntime().exec(new String[]{
                    "logcat", "-v", "time", "-r", "256", "-n", "1", "-f", file.getAbsolutePath()});
        } catch (IOException e) {
            Log.e(TAG, "logcat capture not started: " + e);
        }
    }

    /**
     * Stops the capture; the file stays for a later upload.
     */
    public static synchronized void CHLOG_END(Context context) {
        if (logcatProcess != null) {
            logcatProcess.destroy();
            logcatProcess = null;
        }
    }
}
