/*
 * Holds one article as parsed from the server's JSON, with plain fields, getters and setters and
 * no logic of its own.
 */
package com.obvirex.xrzgp.model.article;

/**
 * One article of an adviser (infos of info/my/infos.json, info/his/infos.json).
 * isTop 1 = pinned.
 */
public class ArticleModel {

    private String id;
    private String title;
    /**
     * Kept as the text the server sends; nothing here parses it.
     */
    private String stime;
    /** Summary text */
    private String seq;
    /**
     * A primitive, so a value the JSON leaves out stays at 0, which is not pinned.
     */
    private int isTop;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }
}
