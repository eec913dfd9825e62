package com.ralrazo.storm.entity.http.comb_detail;

/**
 * Adjustment records of a portfolio (portfolio/adjustments.json).
 */
public class HttpAdjustVo {

    private Integer code;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
