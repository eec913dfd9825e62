/*
 * Carries one reply under a comment as plain fields with getters and setters, and the parent
 * comment model holds these in its replys list. Nothing is validated, and each setter stores what
 * it is given.
 */
package com.obvirex.xrzgp.model.find;

/**
 * A reply under a comment (FindCommunityModel.replys). status 0 = deleted.
 */
public class FindCommunityItemModel {

    private String uuid;
    private String content;
    private String userId;
    private String userName;
    private String replyUserName;
    /**
     * A new instance whose status is never set holds 0, which by the class's own rule reads as a
     * deleted reply.
     */
    private int status;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
