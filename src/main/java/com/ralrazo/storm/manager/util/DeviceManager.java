package com.ralrazo.storm.manager.util;

import android.content.Context;
import android.os.Build;

/**
 * What the app reads of the device it runs on.
 */
public class DeviceManager {

    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    public static String getVersionName(Context context) {
        return AppInfoUtils.getVersionName(context);
    }
}
