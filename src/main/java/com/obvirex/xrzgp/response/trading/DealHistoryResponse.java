/*
 * Holds today's deal records, plus the trade session, available amount and accounts inherited from
 * TradingLoginResponse.
 */
package com.obvirex.xrzgp.response.trading;

import com.obvirex.xrzgp.model.trading.DealStockModel;

import java.util.List;

/**
 * 服务器返回今天成交信息。
 *
 */
public class DealHistoryResponse  extends TradingLoginResponse
{
	private List<DealStockModel> deals;

	public List<DealStockModel> getDeals() {
		return deals;
	}

	public void setDeals(List<DealStockModel> deals) {
		this.deals = deals;
	}
}
