/*
 * Wraps one search answer: a status code and the list of HttpSearchResultBeanVo entries, both null
 * until their setters are called.
 */
package com.ralrazo.storm.entity.http.search;

import java.util.List;

/**
 * Portfolios found by the search (portfolio/search.json).
 */
public class HttpSearchResultVo {

    private Integer code;
    private List<HttpSearchResultBeanVo> results;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<HttpSearchResultBeanVo> getResults() {
        return results;
    }

    public void setResults(List<HttpSearchResultBeanVo> results) {
        this.results = results;
    }
}
