/*
 * Stand-in for xUtils' LogUtils (the xUtils library is not served): logs through android.util.Log.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    /**
     * Fixed tag; xUtils derives it from the caller.
     */
    public static void e(String msg, Throwable tr) {
        Log.e("xUtils", String.valueOf(msg), tr);
    }
}
