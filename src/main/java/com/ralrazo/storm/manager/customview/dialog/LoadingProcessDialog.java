/*
 * Reuses LoadingDialog's layout with a fixed string resource as text. The back key still cancels
 * it, as Dialog does by default.
 */
package com.ralrazo.storm.manager.customview.dialog;

import android.content.Context;

import com.obvirex.xrzgp.R;

/**
 * 登录、发验证码等过程中的提示框：显示"请稍候..."，点外面不消失。
 */
public class LoadingProcessDialog extends LoadingDialog {

    public LoadingProcessDialog(Context context) {
        super(context);
        setLoadText(context.getString(R.string.widgets_loading_process));
        setCanceledOnTouchOutside(false);
    }
}
