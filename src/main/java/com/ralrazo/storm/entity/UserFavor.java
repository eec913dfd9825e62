package com.ralrazo.storm.entity;

/**
 * Entity mapped to table "USER_FAVOR": an item the user saved (本地收藏).
 * resId is the item's server id, type the kind of item; url, time, title and seg are kept to show it
 * in the favourites list without a request.
 */
public class UserFavor {

    /**
     * All fields are boxed, so any column may be null. Unset getters return null, and unboxing
     * them throws.
     */
    private Long id;
    private Integer resId;
    private Integer type;
    private String url;
    private String time;
    private String title;
    private String seg;

    public UserFavor() {
    }

    /**
     * The arguments follow the field order. The two Integers and the four Strings are easy to swap
     * unnoticed.
     */
    public UserFavor(Long id, Integer resId, Integer type, String url, String time, String title, String seg) {
        this.id = id;
        this.resId = resId;
        this.type = type;
        this.url = url;
        this.time = time;
        this.title = title;
        this.seg = seg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getResId() {
        return resId;
    }

    public void setResId(Integer resId) {
        this.resId = resId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeg() {
        return seg;
    }

    public void setSeg(String seg) {
        this.seg = seg;
    }

}
