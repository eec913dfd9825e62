package com.ralrazo.storm.entity;

/**
 * Entity mapped to table "USER_READED": a resource the user has opened (已读).
 * type names the list the resource was read in, so one resId is tracked per list.
 */
public class UserReaded {

    /**
     * All three fields are boxed, so an instance built with the no-arg constructor holds nulls;
     * unboxing them without a check throws NullPointerException.
     */
    private Long id;
    private Integer resId;
    private Integer type;

    public UserReaded() {
    }

    public UserReaded(Long id, Integer resId, Integer type) {
        this.id = id;
        this.resId = resId;
        this.type = type;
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

}
