/*
 * Plain data holder for one article. The five listing fields come from the five-argument
 * constructor or the setters; the read flag and the four author fields come only from setters.
 * HttpViewPointBeanVo extends it with an stime field.
 */
package com.ralrazo.storm.entity.info;

import java.io.Serializable;

/**
 * One news article as listed and stored in favourites. Serializable: lists of it travel in
 * Intents (INFOLIST). readed comes from the local read records; the fnuser* fields name the author
 * of an adviser column article.
 */
public class InfoDetailBean implements Serializable {

    /**
     * Fixed, so adding a field does not change the class's stream identity. Without it, Java
     * derives one from the class shape and rejects objects written before a change.
     */
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String url;
    private String time;
    private String title;
    private String seg;
    /**
     * Primitive, so a new bean counts as unread until setReaded(true) is called.
     */
    private boolean readed;
    private String fnuserId;
    private String fnuserName;
    private String fnuserImage;
    /**
     * Boxed, so it stays null for articles that carry no author fields.
     */
    private Integer fnuserType;

    /**
     * For code that fills the bean through setters: all object fields start null and readed starts
     * false.
     */
    public InfoDetailBean() {
    }

    /**
     * Sets only the listing fields; readed stays false and the four fnuser fields stay null.
     */
    public InfoDetailBean(Integer id, String url, String time, String title, String seg) {
        this.id = id;
        this.url = url;
        this.time = time;
        this.title = title;
        this.seg = seg;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public String getFnuserId() {
        return fnuserId;
    }

    public void setFnuserId(String fnuserId) {
        this.fnuserId = fnuserId;
    }

    public String getFnuserName() {
        return fnuserName;
    }

    public void setFnuserName(String fnuserName) {
        this.fnuserName = fnuserName;
    }

    public String getFnuserImage() {
        return fnuserImage;
    }

    public void setFnuserImage(String fnuserImage) {
        this.fnuserImage = fnuserImage;
    }

    public Integer getFnuserType() {
        return fnuserType;
    }

    public void setFnuserType(Integer fnuserType) {
        this.fnuserType = fnuserType;
    }
}
