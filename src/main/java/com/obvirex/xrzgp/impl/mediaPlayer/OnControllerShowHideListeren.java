/*
 * Callback pair for a controller being shown or dismissed.
 */
package com.obvirex.xrzgp.impl.mediaPlayer;

public interface OnControllerShowHideListeren {
    public void onShow();
    public void onDismiss();
}
