/*
 * HttpDelicacyVo is a featured-portfolio response holding a code, a list of portfolio beans and a
 * system time. Its getters return the stored values, so code and the list may be null.
 */
package com.ralrazo.storm.entity.http;

import java.util.List;

/**
 * 组合精选
 * 
 */
public class HttpDelicacyVo {
	/**code*/
	private Integer code;
	/**组合列表*/
	private List<HttpDelicacyBeanVo> portfolios;
	/**系统时间*/
	private String systime;
	
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public List<HttpDelicacyBeanVo> getPortfolios() {
		return portfolios;
	}
	public void setPortfolios(List<HttpDelicacyBeanVo> portfolios) {
		this.portfolios = portfolios;
	}
	public String getSystime() {
		return systime;
	}
	public void setSystime(String systime) {
		this.systime = systime;
	}
	
	
	
	

}
