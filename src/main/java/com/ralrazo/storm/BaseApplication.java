/*
 * Sets up process-wide state when the app starts and exposes it through static accessors. onCreate
 * runs the xrz start-up init, publishes this object as the singleton, initialises the toast
 * helper, builds the shared OkHttpClient, queries DeviceManager, and starts a fast login when the
 * stored AppXrzUser has no user id. The version code and version name are looked up lazily and
 * cached in static fields, so the static getters need onCreate to have set instance first.
 */
package com.ralrazo.storm;

import android.annotation.SuppressLint;
import android.app.Application;

import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.util.AppInfoUtils;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.FileManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.init.ApplicationStartInit;
import com.obvirex.xrzgp.utils.HttpUtils;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;

/**
 * Application
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate assigns it below, which happens only after ApplicationStartInit.onInit
     * has already run.
     */
    public static BaseApplication instance;
    public static OkHttpClient client;
    /**
     * Caches filled on the first call of the matching getter; the setter below writes the name
     * cache directly, so a value set there wins over the lookup.
     */
    private static String mAppVersion;
    private static String mAppVersionName;

    public static String getmAppVersionName() {
        return mAppVersionName;
    }

    public static void setmAppVersionName(String mAppVersionName) {
        BaseApplication.mAppVersionName = mAppVersionName;
    }

    public Boolean userChangeFlag = false;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("lifecycle", "application oncreate");
        ApplicationStartInit.onInit(getApplicationContext());//xrz初始化

        instance = this;
        //toast初始化，设置全局context
        ToastUtil.init(this);
        client = new OkHttpClient();

        DeviceManager.getDevice();

        //首次登入
        AppXrzUser appXrzUser = AppXrzUser.getInstance(BaseApplication.this);
        // A null or zero-length userId counts as not logged in, so fastLogin runs on each start
        // while userId stays null or empty.
        if (appXrzUser.userId == null || appXrzUser.userId.length() <= 0) {
            HttpUtils.getInstance().fastLogin(BaseApplication.this, false, null);
        }

    }

    public static String getAppVersion() {
        if (null == mAppVersion) {
            // The version code is turned into its decimal string, e.g. code 12 gives "12", and
            // kept for all later calls.
            mAppVersion = String.valueOf(AppInfoUtils.getVersionCode(BaseApplication.getInstance().getApplicationContext()));
        }
        return mAppVersion;
    }

    /**
     * 获取版本名称
     *
     * @return
     */
    public static String getAppVersionName() {
        if (null == mAppVersionName) {
            mAppVersionName = String.valueOf(AppInfoUtils.getVersionName(BaseApplication.getInstance().getApplicationContext()));
        }
        return mAppVersionName;
    }

    /**
     * 获取OkHttpClient实例
     *
     * @return okttpclient
     */
    public static OkHttpClient getOkHttpClient() {
        if (client != null) {
            return client;
        } else {
            // Rebuilds the shared client if it was cleared; a construction failure is logged and
            // rethrown as IllegalStateException, so callers never get null back.
            try {
                client = new OkHttpClient();
                return client;
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
                throw new IllegalStateException("client not initialized");
            }
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @SuppressLint("NewApi")
    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 获取缓存大小
     *
     * @return
     */
    public String getCacheSize() {
        long size = 0;
        String cacheSize = "0KB";
        File filesDir = this.getFilesDir();
        File cacheDir = this.getCacheDir();
        size += FileManager.getDirSize(filesDir);
        size += FileManager.getDirSize(cacheDir);
        // Only a positive total is formatted; a zero total keeps the fixed "0KB" text. Both the
        // internal files directory and the cache directory are counted, so e.g. 300 and 200 bytes
        // sum to 500 before formatting.
        if (0 < size) {
            cacheSize = FileManager.formatFileSize(size);
        }
        return cacheSize;
    }
}
