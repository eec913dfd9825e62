package com.ralrazo.storm.manager.multithread;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler, for posting work to the UI.
 */
public class ThreadUtils {

    private static Handler mainThreadHandler;

    /**
     * Synchronized, so two threads calling first still get one Handler; every call returns that
     * same instance.
     */
    public static synchronized Handler getMainThreadHandler() {
        if (mainThreadHandler == null) {
            mainThreadHandler = new Handler(Looper.getMainLooper());
        }
        return mainThreadHandler;
    }
}
