package com.ralrazo.storm.manager.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * What the app reads of the device it runs on: network state, channel, screen and version.
 */
public class DeviceManager {

    /** Whether a network is connected; the screens set it as they open. */
    public static boolean IS_ONLINE = true;

    /** The distribution channel (the UMENG_CHANNEL meta-data), set at start-up. */
    public static String CHANNEL = "";

    /**
     * Zero until initDeviceConfig has run. They keep the size from that moment and do not follow
     * rotation.
     */
    private static int screenWidth;
    private static int screenHeight;
    private static int dpi;

    /** Reads the screen's size and density. */
    public static void initDeviceConfig(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        dpi = dm.densityDpi;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreentHeight() {
        return screenHeight;
    }

    public static int getDPI() {
        return dpi;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds positive values to the nearest pixel: 10dp at density 1.5 is 15, and
        // 10.3dp is also 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    public static String getVersionName(Context context) {
        return AppInfoUtils.getVersionName(context);
    }

    /**
     * A meta-data value of the application in the manifest; "" when it has none.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // String.valueOf also turns a numeric or boolean value into text, so a numeric channel
            // comes back as its digits.
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e.getMessage(), e);
        }
        return "";
    }

    public static String getMetaData(String key, Context context) {
        return getAppMetaData(context, key);
    }

    /** The distribution channel this build was made for. */
    public static String getChannel(Context context) {
        return getAppMetaData(context, "UMENG_CHANNEL");
    }
}
