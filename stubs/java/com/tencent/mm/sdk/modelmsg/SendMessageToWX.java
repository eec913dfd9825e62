/*
 * Stand-in for the WeChat SDK's SendMessageToWX (the old com.tencent.mm.sdk is not served): the
 * share request.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    /** Shares a message to a chat or to the user's moments. */
    public static class Req extends BaseReq {
        /** Scene: a chat with a friend. */
        public static final int WXSceneSession = 0;
        /** Scene: the user's moments (朋友圈). */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        /** WXSceneSession or WXSceneTimeline. */
        public int scene;
    }
}
