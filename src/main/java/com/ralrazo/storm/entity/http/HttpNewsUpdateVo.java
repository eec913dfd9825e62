/*
 * HttpNewsUpdateVo is an update-check response with a code, the portfolios that have news, a
 * timestamp and a personal unread flag. Only the flag getter replaces null, with false. The other
 * getters return null when a field is absent.
 */
package com.ralrazo.storm.entity.http;

import java.util.List;

public class HttpNewsUpdateVo {

	private Integer code;
	private List<HttpNewsUpdateOptionalVo> portfolios;
	private String timestamp;
	/**
	 * 个人未读标识
	 */
	private Boolean personalDotFlag;

	
	
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public List<HttpNewsUpdateOptionalVo> getPortfolios() {
		return portfolios;
	}
	public void setPortfolios(List<HttpNewsUpdateOptionalVo> portfolios) {
		this.portfolios = portfolios;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public Boolean getPersonalDotFlag() {
		// Null reads as false, so callers can unbox the result directly.
		return personalDotFlag == null ? false : personalDotFlag;
	}
	public void setPersonalDotFlag(Boolean personalDotFlag) {
		this.personalDotFlag = personalDotFlag;
	}
	
}
