/*
 * Extends the shared community message fields with two text fields, content and replyContent, and
 * the send time, all held as strings with plain accessors.
 */
package com.obvirex.xrzgp.model.message;

/**
 * A reply to me (myreplys of system/myreplymsg/list.json).
 */
public class MessageMyReplayModel extends MessageCommunityModel {

    private String content;
    private String replyContent;
    private String stime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }
}
