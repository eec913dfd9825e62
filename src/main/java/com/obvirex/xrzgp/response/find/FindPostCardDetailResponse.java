/*
 * Extends BaseFindDetailResponse with author fields, a time kept as text, a praise count and two
 * flags. These default to null, 0 or false until set.
 */
package com.obvirex.xrzgp.response.find;

/**
 * Detail of a post (bbs/post/detail.json).
 */
public class FindPostCardDetailResponse extends BaseFindDetailResponse {

    private String userName;
    private String userImage;
    private int fnUserId;
    /**
     * Because the boolean itself is named isFnUser, its getter carries the doubled name
     * isIsFnUser, and code reading it must use that name.
     */
    private boolean isFnUser;
    /**
     * Kept as unparsed text; no format is enforced here.
     */
    private String stime;
    /**
     * Not linked to praised: changing one locally does not update the other.
     */
    private int praiseCount;
    /**
     * praised and collected default to false, so a reply that lacks them reads as neither praised
     * nor collected.
     */
    private boolean praised;
    private boolean collected;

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

    public int getFnUserId() {
        return fnUserId;
    }

    public void setFnUserId(int fnUserId) {
        this.fnUserId = fnUserId;
    }

    public boolean isIsFnUser() {
        return isFnUser;
    }

    public void setIsFnUser(boolean isFnUser) {
        this.isFnUser = isFnUser;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
