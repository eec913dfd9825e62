/*
 * Stand-in for the JPush SDK, which can't be had here: no push service runs, so the device has no
 * registration id ("") and nothing is ever delivered by it. The action and extra a receiver reads
 * name the broadcast the push service sends when the user opens a notification, and its extras.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** Broadcast when the user opens a pushed notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** The extra fields sent with the notification, as one JSON object string. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Empty here; JPush's init starts its push service.
     */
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
