/*
 * Carries a result code and a tradelist of HttpFirmOfferDetailTradeBeanVo items. Neither getter
 * substitutes a default, so both may return null.
 */
package com.ralrazo.storm.entity.http.firmoffer;

import java.util.List;

public class HttpFirmOfferDetailTradeVo {
	private Integer code;
	private List<HttpFirmOfferDetailTradeBeanVo>tradelist;
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public List<HttpFirmOfferDetailTradeBeanVo> getTradelist() {
		return tradelist;
	}
	public void setTradelist(List<HttpFirmOfferDetailTradeBeanVo> tradelist) {
		this.tradelist = tradelist;
	}
	
}
