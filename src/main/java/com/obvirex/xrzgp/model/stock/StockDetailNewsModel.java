/*
 * Holds one row as an id, a title, a time and a read flag, all set and read through plain
 * accessors.
 */
package com.obvirex.xrzgp.model.stock;

/**
 * One stock news/announcement/report row. readed comes from the local read records.
 */
public class StockDetailNewsModel {

    /**
     * An Integer rather than an int, so it may be null, and unboxing a null id into an int throws
     * NullPointerException.
     */
    private Integer id;
    private String title;
    private String time;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
