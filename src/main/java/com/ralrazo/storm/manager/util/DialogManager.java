/*
 * Builds and shows a two-button alert dialog in one call, and returns it so the caller can dismiss
 * it later.
 */
package com.ralrazo.storm.manager.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows the app's question dialogs.
 */
public class DialogManager {

    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message,
            String confirmText, String cancelText, DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener) {
        // show() both creates and displays the dialog, and either button closes it, even when its
        // listener is null.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(confirmText, confirmListener)
                .setNegativeButton(cancelText, cancelListener).show();
    }
}
