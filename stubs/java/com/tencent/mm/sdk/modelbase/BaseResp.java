/*
 * Stand-in for the WeChat SDK's BaseResp (the old com.tencent.mm.sdk is not served): WeChat's
 * answer to a request, with its result code.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** The result codes of errCode. */
    public interface ErrCode {
        /**
         * WeChat also defines -1, -3 and -5.
         */
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    /** One of ErrCode. */
    public int errCode;
}
