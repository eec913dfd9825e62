/*
 * Wraps one suggestion answer: a status code and the list of HttpSearchKeyBeanVo entries, both
 * null until their setters are called.
 */
package com.ralrazo.storm.entity.http.search;

import java.util.List;

/**
 * Search suggestions (portfolio/search/suggest.json).
 */
public class HttpSearchKeyVo {

    private Integer code;
    private List<HttpSearchKeyBeanVo> words;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<HttpSearchKeyBeanVo> getWords() {
        return words;
    }

    public void setWords(List<HttpSearchKeyBeanVo> words) {
        this.words = words;
    }
}
