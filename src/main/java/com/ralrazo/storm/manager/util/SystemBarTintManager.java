/*
 * Keeps a tint colour, an alpha and an enabled flag for one activity. Each setter writes the
 * combined colour to the window, but only once tinting is enabled, so a colour set earlier is used
 * when it is switched on. The status bar height is read once, into a SystemBarConfig.
 */
package com.ralrazo.storm.manager.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Colours the status bar of an activity's window.
 */
public class SystemBarTintManager {

    private final Activity activity;
    private final SystemBarConfig config;
    private boolean tintEnabled;
    /**
     * Opaque black until a colour resource is set.
     */
    private int tintColor = Color.BLACK;
    private float alpha = 1f;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
        this.config = new SystemBarConfig(activity);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintEnabled = enabled;
        apply();
    }

    public void setStatusBarTintResource(int colorRes) {
        tintColor = activity.getResources().getColor(colorRes);
        apply();
    }

    public void setTintAlpha(float alpha) {
        this.alpha = alpha;
        apply();
    }

    /** Dark status bar icons (for a light bar) or light ones. */
    public void setStatusBarDarkMode(boolean darkMode, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is set or cleared, and the other system UI flags on the
        // decor view are kept.
        flags = darkMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    private void apply() {
        if (tintEnabled) {
            Window window = activity.getWindow();
            // Alpha scales the colour's own alpha while red, green and blue are kept: alpha 255
            // with setTintAlpha(0.5f) gives (int) 127.5 = 127.
            window.setStatusBarColor(Color.argb((int) (Color.alpha(tintColor) * alpha), Color.red(tintColor),
                    Color.green(tintColor), Color.blue(tintColor)));
        }
    }

    /** The sizes of the system bars. */
    public static class SystemBarConfig {

        private final int statusBarHeight;

        SystemBarConfig(Context context) {
            statusBarHeight = DisplayUtil.getStatusBarHeight(context);
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
