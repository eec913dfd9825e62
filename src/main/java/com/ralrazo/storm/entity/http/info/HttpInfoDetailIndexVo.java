package com.ralrazo.storm.entity.http.info;

/**
 * One news article (info/column.json).
 */
public class HttpInfoDetailIndexVo {

    private Integer code;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
