package com.ralrazo.storm.entity.http;

import java.util.List;

/**
 * Portfolio messages (system/message/list.json), grouped by date like the other dated lists
 * (HttpCommentEcoVo, HttpViewPointVo).
 */
public class HttpCombMessageVo {

    private Integer code;
    /**
     * Each element is a date header, HttpCombMessageHeaderVo, not a message bean, so messages sit
     * one level deeper.
     */
    private List<HttpCombMessageHeaderVo> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<HttpCombMessageHeaderVo> getData() {
        return data;
    }

    public void setData(List<HttpCombMessageHeaderVo> data) {
        this.data = data;
    }
}
