package com.ralrazo.storm.entity.http.info;

import com.ralrazo.storm.entity.info.InfoDetailBean;

import java.util.List;

/**
 * One news item about watched portfolios (infos of info/personal.json), with the portfolios it
 * concerns.
 */
public class HttpOptionalInfoBeanVo extends InfoDetailBean {

    private String stime;
    /**
     * Entries may name deleted portfolios (status 9), so check status before opening one.
     */
    private List<HttpOptionalInfoCombitionBeanVo> portfolios;

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public List<HttpOptionalInfoCombitionBeanVo> getPortfolios() {
        return portfolios;
    }

    public void setPortfolios(List<HttpOptionalInfoCombitionBeanVo> portfolios) {
        this.portfolios = portfolios;
    }
}
