package com.ralrazo.storm.entity.http.info;

import com.ralrazo.storm.entity.info.InfoDetailBean;

/**
 * One view point article (infos of a date group of info/gdjx.json).
 */
public class HttpViewPointBeanVo extends InfoDetailBean {

    /**
     * stime sits beside the inherited time field; the two are separate values.
     */
    private String stime;

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }
}
