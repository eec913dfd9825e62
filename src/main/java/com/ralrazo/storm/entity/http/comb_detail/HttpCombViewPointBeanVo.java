/*
 * Holds one comment's fields behind plain accessors; because the class implements Serializable,
 * the whole object can be put into an Intent or Bundle as a single value.
 */
package com.ralrazo.storm.entity.http.comb_detail;

import java.io.Serializable;

/**
 * One comment on a portfolio (comments of portfolio/comment/list.json). Serializable: it is passed
 * to the comment detail screen in an Intent. praised: 1 liked, 2 disliked by me; isMore and isNew
 * are 1 for yes.
 */
public class HttpCombViewPointBeanVo implements Serializable {

    /**
     * Fixed stream version: while it stays unchanged, a later class with added fields can still
     * read older serialized forms and leaves the new fields at their defaults, but changing it
     * makes those older forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a String or an int, both serializable, so writing the object never fails on
     * one of its fields.
     */
    private String uuid;
    private String type;
    private String seg;
    private String stime;
    /**
     * Primitive ints default to 0, so a comment with no flags set reads as not more, not new and
     * neither liked nor disliked.
     */
    private int isMore;
    private int isNew;
    private int praised;
    /**
     * The counts are primitives too, so they start at 0 rather than null.
     */
    private int praiseCount;
    private int treadCount;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getPraised() {
        return praised;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getTreadCount() {
        return treadCount;
    }

    public void setTreadCount(int treadCount) {
        this.treadCount = treadCount;
    }
}
