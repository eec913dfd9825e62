package com.ralrazo.storm.manager.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/**
 * Screen sizes and dp conversions.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int getScrentWidth(Context context) {
        // Follows the current orientation, unlike the values DeviceManager keeps from start-up.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScrentHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The height of the status bar, 0 where the system gives none. */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier gives 0 when the system has no such resource.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the activity's window hides the status bar. */
    public static boolean isFullScreen(Context context) {
        // A context that is not an Activity has no window here, so it gives false.
        return context instanceof Activity
                && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** The status bar can be tinted from Android 4.4 on. */
    public static boolean isShowSystemBarTint() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** The screen size as "widthxheight", the resolution the start-page image is asked for in. */
    public static String getImageBestWH(Context context) {
        // For example "1080x1920" in portrait; the two numbers swap in landscape.
        return getScrentWidth(context) + "x" + getScrentHeight(context);
    }
}
