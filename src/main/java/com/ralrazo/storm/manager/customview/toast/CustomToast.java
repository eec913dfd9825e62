/*
 * Both overloads pass straight to Toast.makeText and return the toast unshown, so callers still
 * call show(). duration takes Toast's LENGTH_SHORT or LENGTH_LONG.
 */
package com.ralrazo.storm.manager.customview.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the app's toasts.
 */
public class CustomToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
