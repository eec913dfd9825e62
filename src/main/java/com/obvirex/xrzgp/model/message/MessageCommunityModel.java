/*
 * Base for community message rows, holding the post and comment identifiers, the sender's name and
 * avatar, the adviser id and flag, and the screen type to open. MessageMyReplayModel and
 * MessageWayMyModel extend it with their own content and time fields. Accessors only read and
 * write.
 */
package com.obvirex.xrzgp.model.message;

/**
 * Fields shared by community messages: the avatar opens the adviser, the row opens the post
 * (pageType is the detail screen type).
 */
public class MessageCommunityModel {

    private String postUuid;
    private String commentUuid;
    private String userName;
    private String userImage;
    /**
     * A String here, matching the post-list model but not the comment-floor model, which keeps
     * fnUserId as an int.
     */
    private String fnUserId;
    private boolean isFnUser;
    private int pageType;

    public String getPostUuid() {
        return postUuid;
    }

    public void setPostUuid(String postUuid) {
        this.postUuid = postUuid;
    }

    public String getCommentUuid() {
        return commentUuid;
    }

    public void setCommentUuid(String commentUuid) {
        this.commentUuid = commentUuid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getFnUserId() {
        return fnUserId;
    }

    public void setFnUserId(String fnUserId) {
        this.fnUserId = fnUserId;
    }

    public boolean isIsFnUser() {
        return isFnUser;
    }

    public void setIsFnUser(boolean isFnUser) {
        this.isFnUser = isFnUser;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
