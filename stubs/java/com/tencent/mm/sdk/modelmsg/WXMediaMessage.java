/*
 * Stand-in for the WeChat SDK's WXMediaMessage (the old com.tencent.mm.sdk is not served): the
 * message a share sends: title, description, thumbnail and its content object.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** The content of a message, e.g. a web page. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    /** The thumbnail, as encoded image bytes. */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
