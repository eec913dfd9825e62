/*
 * Pairs a portfolio id with its update stamp through plain accessors, with no parsing.
 */
package com.ralrazo.storm.entity.http;

/**
 * Update stamp of one watched portfolio (portfolios of system/message.json).
 */
public class HttpNewsUpdateOptionalVo {

    private Integer id;
    /**
     * Kept as the raw string, with no date parsing here, so any comparison of stamps is left to
     * callers.
     */
    private String updateTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
