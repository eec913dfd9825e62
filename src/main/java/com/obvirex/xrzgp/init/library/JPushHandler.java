package com.obvirex.xrzgp.init.library;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.obvirex.xrzgp.BuildConfig;

/**
 * Starts the push service once for the process.
 */
public class JPushHandler {

    public void init(Context context) {
        // Debug logging follows the build type and is set before init.
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(context);
    }
}
