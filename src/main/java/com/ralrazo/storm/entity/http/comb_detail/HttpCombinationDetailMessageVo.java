/*
 * Holds one message's id, time and text through plain accessors, with no parsing.
 */
package com.ralrazo.storm.entity.http.comb_detail;

/**
 * A message of a portfolio shown on its detail page.
 */
public class HttpCombinationDetailMessageVo {

    private Integer id;
    /**
     * The time stays a raw string, so any formatting or ordering is left to callers.
     */
    private String time;
    private String content;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
