/*
 * Holds one post card's text, author, counters and flags, plus a field for the page that showed
 * it; every field is moved through plain accessors with no logic.
 */
package com.ralrazo.storm.entity.http.find;

/**
 * One post of the community lists (posts of bbs/newpost/list.json, bbs/hotpost/list.json,
 * bbs/homepage.json). comingFromPage is set by the list that shows it, not by the server.
 */
public class HttpFindPostCardBeanVo {

    private String uuid;
    private String title;
    private String desc;
    private String image;
    private String userName;
    private String userImage;
    /**
     * Primitive int, 0 when unset, so a post without an author id reads as id 0.
     */
    private int fnUserId;
    /**
     * Its getter is isIsFnUser; removing the is prefix and lowercasing the first letter gives a
     * bean property named isFnUser, which matches the field.
     */
    private boolean isFnUser;
    private String stime;
    /**
     * The counters are primitive ints that start at 0, never null.
     */
    private int browseCount;
    private int replyCount;
    private int praiseCount;
    /**
     * praised and top are primitive booleans, false unless set.
     */
    private boolean praised;
    private boolean top;
    /**
     * Defaults to 0 when no list sets it, so an unset value can't be told apart from a page
     * numbered 0.
     */
    private int comingFromPage;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean isPraised() {
        return praised;
    }

    /**
     * Changes only the flag and leaves praiseCount as is, so code that toggles a like must update
     * the count separately.
     */
    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getComingFromPage() {
        return comingFromPage;
    }

    public void setComingFromPage(int comingFromPage) {
        this.comingFromPage = comingFromPage;
    }
}
