/*
 * Builds the dialog once in the constructor. It inflates the layout, keeps its text view for
 * setLoadText, and centres the window with nothing dimmed behind it. setLoadText only changes that
 * view, so it works before or after show.
 */
package com.ralrazo.storm.manager.customview.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

/**
 * 加载中的小对话框：转圈加一行文字，文字可换。
 */
public class LoadingDialog extends Dialog {

    private TextView tv_load_text;

    @SuppressLint("InflateParams")
    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        // A null root is enough because setContentView makes the dialog window the parent.
        View layout = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        tv_load_text = (TextView) layout.findViewById(R.id.loading_dialog_text);
        setContentView(layout);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // dimAmount 0 leaves the screen behind undimmed, and alpha 1 keeps the dialog itself fully
        // opaque.
        lp.dimAmount = 0.0f;
        lp.alpha = 1;
        getWindow().setAttributes(lp);
    }

    public void setLoadText(String text) {
        tv_load_text.setText(text);
    }
}
