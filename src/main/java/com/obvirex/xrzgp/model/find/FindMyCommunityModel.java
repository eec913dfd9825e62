/*
 * Carries one row of the user's own posts, collections or replies, including the author, the
 * counts and the screen type to open. It stands alone rather than extending FindModel, so its
 * uuid, title and counts are separate fields here, with plain accessors and no checks.
 */
package com.obvirex.xrzgp.model.find;

/**
 * One row of my posts/collections/replies (posts of bbs/mypost/list.json).
 * pageType is the detail screen type.
 */
public class FindMyCommunityModel {

    private String uuid;
    private String title;
    private String stime;
    private String userName;
    private String userImage;
    /**
     * Kept as a String here, while the comment-floor model keeps the same field as an int, so
     * comparing the two needs a conversion.
     */
    private String fnUserId;
    /**
     * Exposed through isIsFnUser and setIsFnUser, the same naming the comment and message models
     * use.
     */
    private boolean isFnUser;
    private int browseCount;
    private int replyCount;
    /**
     * An instance that never had pageType set holds 0.
     */
    private int pageType;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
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

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
