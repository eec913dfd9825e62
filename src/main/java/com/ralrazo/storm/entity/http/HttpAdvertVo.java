/*
 * Plain data holder filled and read only through setters and getters; recs carries
 * HttpAdvertBeanVo items, whose ids AdvertBean copies.
 */
package com.ralrazo.storm.entity.http;

import java.util.List;

/**
 * Adverts (rec/all.json): time is the server stamp kept for the next request.
 */
public class HttpAdvertVo {

    /**
     * A boxed Integer that can be null, so check it before unboxing or comparing with ==.
     */
    private Integer code;
    private String time;
    /**
     * Null until set.
     */
    private List<HttpAdvertBeanVo> recs;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<HttpAdvertBeanVo> getRecs() {
        return recs;
    }

    public void setRecs(List<HttpAdvertBeanVo> recs) {
        this.recs = recs;
    }
}
