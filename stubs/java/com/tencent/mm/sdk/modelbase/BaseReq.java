/*
 * Stand-in for the WeChat SDK's BaseReq (the old com.tencent.mm.sdk is not served): a request
 * the app hands to IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** An id the app gives the request, handed back with its answer. */
    public String transaction;
}
