/*
 * Wraps a status code and the list of adjustment entries, with accessors that pass the list
 * through unchanged.
 */
package com.ralrazo.storm.entity.http.comb_detail;

import java.util.List;

/**
 * Adjustment records of a portfolio (portfolio/adjustments.json), newest first.
 */
public class HttpAdjustVo {

    private Integer code;
    /**
     * Order is whatever the stored list holds, because nothing here sorts or checks it.
     */
    private List<HttpAdjustBeanVo> adjustments;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<HttpAdjustBeanVo> getAdjustments() {
        return adjustments;
    }

    public void setAdjustments(List<HttpAdjustBeanVo> adjustments) {
        this.adjustments = adjustments;
    }
}
