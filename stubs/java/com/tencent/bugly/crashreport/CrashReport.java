/*
 * Stand-in for the Bugly crash-report SDK, which can't be had here: crash reports are a service of
 * their own, so this keeps what it is given and sends nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static String userId;

    /**
     * Empty: no crash handler is installed.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
