/*
 * Stand-in for the JPush SDK, which can't be had here: no push service runs, so the device has no
 * registration id ("") and nothing is ever delivered by it.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
