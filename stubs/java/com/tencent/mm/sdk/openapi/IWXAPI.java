/*
 * Stand-in for the WeChat SDK's IWXAPI (the old com.tencent.mm.sdk is not served): the app's
 * handle on WeChat for sign-in and sharing.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    /** Registers the app id with WeChat; true when done. */
    boolean registerApp(String appId);

    /** The API level of the installed WeChat, 0 when there is none. */
    int getWXAppSupportAPI();

    /** Hands a request to WeChat; true when it was sent. */
    boolean sendReq(BaseReq req);

    /** Passes a WeChat answer found in the intent to the handler; false when the intent has none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
