package com.ralrazo.storm.manager.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * The app's version and the device's id.
 */
public class AppInfoUtils {

    /**
     * Looking up the app's own package should not fail; if it throws, callers get null and fall
     * back to 0 or "".
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e.getMessage(), e);
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * The id that stays with this device: Android's ANDROID_ID.
     */
    public static String getDevicesId(Context context) {
        // ANDROID_ID changes on a factory reset, and from Android 8.0 it differs between apps
        // signed with different keys.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A screen opened on its own (from a message or a link), with none of the app's screens under
     * it, shows a Home button.
     */
    public static boolean isActivityShowHome(Context context) {
        // Anything that is not an Activity, such as the application context, gives false.
        return context instanceof Activity && ((Activity) context).isTaskRoot();
    }
}
