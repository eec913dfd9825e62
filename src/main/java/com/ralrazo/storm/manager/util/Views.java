/*
 * Null-tolerant setters for common view properties: each does nothing when given a null view or
 * button, and otherwise passes the value on unchanged.
 */
package com.ralrazo.storm.manager.util;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

/**
 * 对view的一些操作
 * 
 */
public class Views {

    /** 设置visibility */
    public static void setVisibilitySafe(View view, int visibility) {
        if (view != null) {
            // Expects View.VISIBLE, View.INVISIBLE or View.GONE.
            view.setVisibility(visibility);
        }
    }

    /** 设置是否可用 */
    public static void setEnabledSafe(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /** 设置文字 */
    public static void setTextSafe(Button button, CharSequence text) {
        if (button != null) {
            button.setText(text);
        }
    }

    /** 设置是否被选中 */
    public static void setCheckedSafe(ToggleButton button, boolean isChecked) {
        if (button != null) {
            button.setChecked(isChecked);
        }
    }
}
