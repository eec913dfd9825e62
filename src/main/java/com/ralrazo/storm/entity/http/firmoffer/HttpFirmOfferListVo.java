/*
 * Wraps a status code and the list of account entries, with accessors that store and return them
 * unchanged.
 */
package com.ralrazo.storm.entity.http.firmoffer;

import java.util.List;

/**
 * Real accounts of advisers (firmoffer/fnuser/list.json).
 */
public class HttpFirmOfferListVo {

    private Integer code;
    /**
     * May be null or empty, and nothing here tells the two cases apart for callers.
     */
    private List<HttpFirmOfferListBeanVo> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<HttpFirmOfferListBeanVo> getData() {
        return data;
    }

    public void setData(List<HttpFirmOfferListBeanVo> data) {
        this.data = data;
    }
}
