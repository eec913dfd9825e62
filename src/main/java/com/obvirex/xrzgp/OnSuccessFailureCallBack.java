/*
 * Argument-free callback reporting only whether an operation succeeded or failed.
 */
package com.obvirex.xrzgp;

public interface OnSuccessFailureCallBack {

    public void onSuccess();

    public void onFailure();
}
