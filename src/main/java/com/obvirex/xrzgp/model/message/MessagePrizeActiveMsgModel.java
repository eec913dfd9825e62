/*
 * Holds one activity message: the post it belongs to, its text, a prompt line, the send time and a
 * prize flag. It does not extend MessageCommunityModel, so it carries its own postUuid.
 */
package com.obvirex.xrzgp.model.message;

/**
 * An activity message (activityMsg of system/activitymsg/list.json). prize = prize details sent.
 */
public class MessagePrizeActiveMsgModel {

    private String postUuid;
    private String content;
    private String prompt;
    private String stime;
    /**
     * A new instance holds false until set, which reads the same as a message with no prize
     * details.
     */
    private boolean prize;

    public String getPostUuid() {
        return postUuid;
    }

    public void setPostUuid(String postUuid) {
        this.postUuid = postUuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public boolean isPrize() {
        return prize;
    }

    public void setPrize(boolean prize) {
        this.prize = prize;
    }
}
