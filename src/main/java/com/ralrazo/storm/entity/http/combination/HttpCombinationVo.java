/*
 * Wraps a list of HttpCombinationBeanVo entries together with a result code, an overall
 * percentage, a rank, a time string, a description and a flag. Only rank and percentage fall back
 * to 0 when unset. Every other getter returns the stored value, null included.
 */
package com.ralrazo.storm.entity.http.combination;

import java.util.List;

public class HttpCombinationVo {
	
	private Integer code;
	private Double percentage;
	private List<HttpCombinationBeanVo> portfolios;
	private String systime;
	private String desc;
    private Integer rank;
    private boolean pubDotFlag;

    public boolean isPubDotFlag() {
        return pubDotFlag;
    }

    public void setPubDotFlag(boolean pubDotFlag) {
        this.pubDotFlag = pubDotFlag;
    }

    public Integer getRank() {
        return rank==null?0:rank;
    }
    public void setRank(Integer rank) {
        this.rank = rank;
    }
	public Double getPercentage() {
		return percentage == null ? 0 : percentage;
	}
	public void setPercentage(Double percentage) {
		this.percentage = percentage;
	}
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	/**
	 * Returns null when no list was set, so callers should check before iterating.
	 */
	public List<HttpCombinationBeanVo> getPortfolios() {
		return portfolios;
	}
	public void setPortfolios(List<HttpCombinationBeanVo> portfolios) {
		this.portfolios = portfolios;
	}
	public String getSystime() {
		return systime;
	}
	public void setSystime(String systime) {
		this.systime = systime;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
}
