package com.ralrazo.storm.manager.https;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralrazo.storm.manager.customview.toast.ToastUtil;

/**
 * Whether a network is connected.
 */
public class NetworkHttpUtils {

    public static boolean isOpenNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no ConnectivityManager, no network is reported.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected network counts; one that is still connecting is reported as
        // unavailable.
        return info != null && info.isConnected();
    }

    /** Whether a network is connected; if not, and when asked, tells the user so. */
    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        boolean available = isOpenNetwork(context);
        if (!available && showToast) {
            ToastUtil.showNetworkNoAvailable();
        }
        return available;
    }
}
