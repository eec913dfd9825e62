/*
 * Holds the decoded banner response, a status code and the list of banner entries, each set and
 * read through plain getters and setters.
 */
package com.ralrazo.storm.entity.http;

import java.util.List;

/**
 * Banners of the portfolio tab (portfolio/adv/list.json).
 */
public class HttpCombAdvertVo {

    /**
     * Integer, so it stays null when the response carries no code.
     */
    private Integer code;
    private List<HttpCombAdvertBeanVo> results;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up here; it is null until
     * set.
     */
    public List<HttpCombAdvertBeanVo> getResults() {
        return results;
    }

    public void setResults(List<HttpCombAdvertBeanVo> results) {
        this.results = results;
    }
}
