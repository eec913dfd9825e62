/*
 * Holds one message in fields that are each set and read through their own accessor pair, with no
 * checks or conversion.
 */
package com.ralrazo.storm.entity.http;

/**
 * One portfolio message (system/message/list.json). readed comes from the local read records.
 */
public class HttpCombMessageBeanVo {

    /**
     * Boxed, so it is null when the entry has no id, and unboxing it into an int would then throw.
     */
    private Integer id;
    private String title;
    private String desc;
    private String stime;
    private Integer type;
    /**
     * Primitive boolean, so a new object starts as unread (false) until setReaded is called.
     */
    private boolean readed;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
