/*
 * HttpOptionalVo is the watch-list response. It bundles portfolio beans, stock models, index
 * beans, an unread message count, a code, a separate status and the system time. Only
 * getMessageCount replaces null, with 0. The other getters can return null, so callers must check
 * the lists and both code and status before use.
 */
package com.ralrazo.storm.entity.http;

import com.obvirex.xrzgp.model.stock.StocksModel;

import java.util.List;

/**
 * 自选数据
 * 
 */
public class HttpOptionalVo {
	/**code*/
	private Integer code;
	/**组合列表*/
	private List<HttpOptionalBeanVo> portfolios;
	/**股票列表*/
	private List<StocksModel> stocks;
	/**指数列表*/
	private List<HttpOptionalBoardBeanVo> indexes;
	/**未读消息*/
	private Integer messageCount;
	/**状态码*/
	private Integer status;
	/**系统时间*/
	private String systime;
	
	
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public List<HttpOptionalBeanVo> getPortfolios() {
		return portfolios;
	}
	public void setPortfolios(List<HttpOptionalBeanVo> portfolios) {
		this.portfolios = portfolios;
	}
	public String getSystime() {
		return systime;
	}
	public void setSystime(String systime) {
		this.systime = systime;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public List<HttpOptionalBoardBeanVo> getIndexes() {
		return indexes;
	}
	public void setIndexes(List<HttpOptionalBoardBeanVo> indexes) {
		this.indexes = indexes;
	}
	public List<StocksModel> getStocks() {
		return stocks;
	}
	public void setStocks(List<StocksModel> stocks) {
		this.stocks = stocks;
	}
	public Integer getMessageCount() {
		// Null reads as 0, so the count can be unboxed or compared without a null check.
		return messageCount == null ? 0 : messageCount;
	}
	public void setMessageCount(Integer messageCount) {
		this.messageCount = messageCount;
	}
	
	
	
}
