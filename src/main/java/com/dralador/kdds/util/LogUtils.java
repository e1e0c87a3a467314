package com.dralador.kdds.util;

import android.util.Log;

/**
 * Wraps android.util.Log; the one-argument forms log under the tag "YXDS".
 */
public class LogUtils {

    private static final String TAG = "YXDS";
    /**
     * Off until setDebugLog(true); it gates only debug, waring and verbose output.
     */
    private static boolean DEBUG = false;

    /**
     * 调试日志输出打开或关闭
     */
    public static void setDebugLog(boolean DEBUG) {
        LogUtils.DEBUG = DEBUG;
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
}
