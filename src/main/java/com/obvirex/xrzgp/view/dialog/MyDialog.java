/*
 * Builds a two-button dialog from a layout the caller supplies, sizes it to 80% of the screen's
 * width in portrait or of its height in landscape, and passes cancel and confirm taps to a
 * CustomDialog.DialogClickListener. Callers reach the title, toast and input views through
 * getters. getEditText and getToast also make those views visible, and once the input is visible a
 * confirm tap no longer closes the dialog.
 */
package com.obvirex.xrzgp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrazo.storm.manager.customview.dialog.CustomDialog;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.obvirex.xrzgp.R;

public class MyDialog extends Dialog implements android.view.View.OnClickListener {

    private TextView tv_title;

    private EditText editText;

    private TextView cancel;

    private TextView confirm;

    private TextView toast;


    /**
     * May be null; each callback in onClick is skipped when it is.
     */
    private CustomDialog.DialogClickListener dialogClickListener;

    public MyDialog(Context context, int res, CustomDialog.DialogClickListener dialogClickListener) {
        super(context, R.style.CustomDialogStyle);
        this.dialogClickListener = dialogClickListener;
        // The content view is set before the window attributes change. The layout res must hold
        // views with ids cancel and confirm, because listeners are set on them without a null
        // check.
        setContentView(createView(res));
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        int mBrowseOrientation = context.getResources().getConfiguration().orientation;
        if (mBrowseOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Integer division runs first, so a height of 1080 gives 1080 / 10 = 108, then 108 * 8
            // = 864 pixels of width.
            lp.width = DisplayUtil.getScrentHeight(context) / 10 * 8;
        } else {
            lp.width = DisplayUtil.getScrentWidth(context) / 10 * 8;
        }
        mWindow.setAttributes(lp);
    }

    private View createView(int res) {
        View view = LayoutInflater.from(getContext()).inflate(res, null);
        tv_title = (TextView) view.findViewById(R.id.message);
        toast = (TextView) view.findViewById(R.id.toast);
        editText = (EditText) view.findViewById(R.id.editText);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel always closes the dialog before the listener runs.
                dismiss();
                if (dialogClickListener != null) {
                    dialogClickListener.cancel();
                }
                break;
            case R.id.confirm:
                // When the input field is visible, for example after getEditText was called, the
                // dialog stays open after confirm.
                if (isConfimDismiss()) {
                    dismiss();
                }
                if (dialogClickListener != null) {
                    dialogClickListener.confirm();
                }
                break;
            default:
                break;
        }
    }

    public EditText getEditText() {
        editText.setVisibility(View.VISIBLE);
        return editText;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getToast() {
        toast.setVisibility(View.VISIBLE);
        return toast;
    }

    /**
     * @return 是否需要dismiss
     */
    private boolean isConfimDismiss() {
        if (editText == null || editText.getVisibility() != View.VISIBLE) {
            return true;
        }

        return false;
    }

}
