/*
 * Stand-in for the WeChat SDK's WXWebpageObject (the old com.tencent.mm.sdk is not served): a
 * web page as the content of a shared message.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
