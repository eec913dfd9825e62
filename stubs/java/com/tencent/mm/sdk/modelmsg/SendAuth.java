/*
 * Stand-in for the WeChat SDK's SendAuth (the old com.tencent.mm.sdk is not served): the sign-in
 * request and its answer.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    /** Asks WeChat to sign the user in. */
    public static class Req extends BaseReq {
        /** The rights asked for, e.g. "snsapi_userinfo". */
        public String scope;
        /** A value handed back unchanged, to tie the answer to the request. */
        public String state;
    }

    /** The sign-in answer: on success, a code the app exchanges for an access token. */
    public static class Resp extends BaseResp {
        public String code;
    }
}
