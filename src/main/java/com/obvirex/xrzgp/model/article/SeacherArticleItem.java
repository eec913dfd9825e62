/*
 * Holds one article search hit as five string fields behind plain getters and setters, with no
 * parsing or checks; any field that is never set stays null.
 */
package com.obvirex.xrzgp.model.article;

/**
 * An article hit of the global search; also kept as a search-history entry.
 */
public class SeacherArticleItem {

    private String id;
    private String uuid;
    private String title;
    private String userName;
    /**
     * The publication time is kept as the text it arrives in, and nothing here parses or orders
     * it.
     */
    private String pubTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }
}
