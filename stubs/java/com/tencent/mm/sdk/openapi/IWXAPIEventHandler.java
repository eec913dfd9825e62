/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler (the old com.tencent.mm.sdk is not served):
 * told of the requests and answers IWXAPI.handleIntent finds in an intent.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
