/*
 * Holds one stock's real-time quote: identity fields, current and reference prices, limit prices,
 * change figures, and the five-level sell and buy queues. Every price and amount is kept as the
 * String it was set to, with no parsing or arithmetic, so callers must convert these values before
 * computing with them. The class also inherits the trading fields of TradingLoginResponse but
 * redefines enableAmount.
 */
package com.obvirex.xrzgp.response.trading;

import com.obvirex.xrzgp.model.trading.PriceSnapshotItem;

import java.util.List;

/**
 * 服务器返回股票实时报价。
 * 
 */
public class PriceSnapshotResponse extends TradingLoginResponse
{
	//知道是否停牌
	private boolean suspend;
	//当前价格
	private String price;
	/**
	 * The quote time is stored as the string it is set to, and no format is enforced here.
	 */
	private String dataTime;
	//停牌状态
	private String state;
	/**
	 * Code, name and exchange type identify the quoted stock.
	 */
	private String stockCode;
	private String stockName;
	private String exchangeType;
	//市价委托可买股数
	private String enableAmount;
	//涨停价
	private String highStop;
	//跌停价
	private String lowStop;
	//昨收价格
	private String preClosePrice;
	//涨跌百分比
	private String percentage;
	//涨跌金额差
	private String priceDiff;
	
	//卖盘前五档
	private List<PriceSnapshotItem> soldGroup;
	//买盘前五档
	private List<PriceSnapshotItem> buyGroup;
	
	/**
	 * suspend and state are separate fields, and nothing here keeps the two consistent.
	 */
	public boolean isSuspend() {
		return suspend;
	}
	public void setSuspend(boolean suspend) {
		this.suspend = suspend;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPreClosePrice() {
		return preClosePrice;
	}
	public void setPreClosePrice(String preClosePrice) {
		this.preClosePrice = preClosePrice;
	}
	public String getHighStop() {
		return highStop;
	}
	public void setHighStop(String highStop) {
		this.highStop = highStop;
	}
	public String getLowStop() {
		return lowStop;
	}
	public void setLowStop(String lowStop) {
		this.lowStop = lowStop;
	}
	public String getPercentage() {
		return percentage;
	}
	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}
	public List<PriceSnapshotItem> getBuyGroup() {
		return buyGroup;
	}
	public void setBuyGroup(List<PriceSnapshotItem> buyGroup) {
		this.buyGroup = buyGroup;
	}
	public List<PriceSnapshotItem> getSoldGroup() {
		return soldGroup;
	}
	public void setSoldGroup(List<PriceSnapshotItem> soldGroup) {
		this.soldGroup = soldGroup;
	}
	/**
	 * Overrides the parent accessor and uses this class's own enableAmount field, so the parent's
	 * private enableAmount is never read or written through these methods on a quote. A caller
	 * that uses getEnableAmount through a TradingLoginResponse reference still gets this field.
	 */
	@Override
	public String getEnableAmount() {
		return enableAmount;
	}
	@Override
	public void setEnableAmount(String enableAmount) {
		this.enableAmount = enableAmount;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
	public String getDataTime() {
		return dataTime;
	}
	public void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}
	public String getStockCode() {
		return stockCode;
	}
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	public String getStockName() {
		return stockName;
	}
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public String getExchangeType() {
		return exchangeType;
	}
	public void setExchangeType(String exchangeType) {
		this.exchangeType = exchangeType;
	}
	public String getPriceDiff() {
		return priceDiff;
	}
	public void setPriceDiff(String priceDiff) {
		this.priceDiff = priceDiff;
	}

}
