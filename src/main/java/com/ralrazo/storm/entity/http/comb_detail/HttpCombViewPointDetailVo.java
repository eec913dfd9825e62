package com.ralrazo.storm.entity.http.comb_detail;

/**
 * Detail of one portfolio comment (portfolio/comment/detail.json).
 */
public class HttpCombViewPointDetailVo {

    private Integer code;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
