/*
 * Describes one comment floor of a post together with the replies beneath it, which nest as
 * FindCommunityItemModel objects in the replys list. Author details, praise state and a floor
 * number sit beside the content. Every accessor is a plain read or write with no checks, so
 * setReplys keeps the list reference it is passed and a null list stays null.
 */
package com.obvirex.xrzgp.model.find;

import java.util.List;

/**
 * One comment floor of a post (comments of bbs/comment/list.json). status 0 = deleted.
 */
public class FindCommunityModel {

    private String uuid;
    private String content;
    private String image;
    private int floor;
    /**
     * An instance whose status was never set holds 0, the deleted value, so a row built by hand
     * shows as deleted unless status is set.
     */
    private int status;
    private String stime;
    private String userName;
    private String userImage;
    /**
     * Held as an int here, whereas the post-list and message models keep a field of the same name
     * as a String.
     */
    private int fnUserId;
    private boolean isFnUser;
    private int praiseCount;
    /**
     * Read through getIsPraised and written through setPraised, so code that binds by accessor
     * name must use these exact names.
     */
    private boolean isPraised;
    private List<FindCommunityItemModel> replys;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean getIsPraised() {
        return isPraised;
    }

    public void setPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }

    public List<FindCommunityItemModel> getReplys() {
        return replys;
    }

    public void setReplys(List<FindCommunityItemModel> replys) {
        this.replys = replys;
    }
}
