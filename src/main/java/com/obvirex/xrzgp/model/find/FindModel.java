/*
 * Base for community list items, holding the title, image and counters that prize activities and
 * other list rows share; subclasses such as FindPrizeActiveModel add their own fields on top.
 * Accessors only read and write, with no range checks on the counts.
 */
package com.obvirex.xrzgp.model.find;

/**
 * Fields shared by community ("发现") list items: adviser visits and prize activities.
 * activityStatus: 0 not started, 1 running, otherwise ended.
 */
public class FindModel {

    private String uuid;
    private String title;
    private String image;
    /**
     * Any value besides 0 and 1 counts as ended, so 2 and -1 both read as an ended activity.
     */
    private int activityStatus;
    private int browseCount;
    private int replyCount;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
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
}
