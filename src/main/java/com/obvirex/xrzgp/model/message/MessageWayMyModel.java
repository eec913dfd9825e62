/*
 * Adds a title, text and send time to the shared community message fields; the avatar, post and
 * screen-type fields come from MessageCommunityModel.
 */
package com.obvirex.xrzgp.model.message;

/**
 * A message that mentions me (waymsgs of system/waymsg/list.json).
 */
public class MessageWayMyModel extends MessageCommunityModel {

    private String title;
    private String content;
    private String stime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }
}
