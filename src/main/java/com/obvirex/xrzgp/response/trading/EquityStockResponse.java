/*
 * Holds account positions; stocks is a List here, while AccountBalanceResponse types its holdings
 * as ArrayList.
 */
package com.obvirex.xrzgp.response.trading;

import com.obvirex.xrzgp.model.trading.TradingStockModel;

import java.util.List;

/**
 * 服务器返回账户持仓信息。
 *
 */
public class EquityStockResponse extends TradingLoginResponse
{
	private List<TradingStockModel> stocks;

	public List<TradingStockModel> getStocks() {
		return stocks;
	}
	public void setStocks(List<TradingStockModel> stocks) {
		this.stocks = stocks;
	}
	
}
