/*
 * Wraps android.util.Log so that no call writes anything unless BuildConfig.DEBUG is set. Every
 * overload without a tag uses the fixed app tag.
 */
package com.ralrazo.storm.manager.util;

import android.util.Log;

import com.obvirex.xrzgp.BuildConfig;

/**
 * The app's log: android.util.Log, written only in debug builds.
 */
public class LogUtil {

    private static final String TAG = "xrzgp";

    public static void v(String msg) {
        if (BuildConfig.DEBUG) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    /** Logs a stack trace, one line per frame. */
    public static void d(String tag, StackTraceElement[] trace) {
        // Each frame becomes its own log line under the same tag, and a null trace logs nothing.
        if (BuildConfig.DEBUG && trace != null) {
            for (StackTraceElement element : trace) {
                Log.d(tag, String.valueOf(element));
            }
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Unlike e(String, String), this overload has no tag parameter and passes the throwable on, so
     * Log appends its stack trace.
     */
    public static void e(String msg, Throwable tr) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, String.valueOf(msg), tr);
        }
    }
}
