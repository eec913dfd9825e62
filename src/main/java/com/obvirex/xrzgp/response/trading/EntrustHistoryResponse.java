/*
 * Holds today's entrust records; the trade session, available amount and accounts come from
 * TradingLoginResponse.
 */
package com.obvirex.xrzgp.response.trading;

import com.obvirex.xrzgp.model.trading.EntrustStockModel;

import java.util.List;

/**
 * 服务器返回今天委托信息。
 *
 */
public class EntrustHistoryResponse extends TradingLoginResponse
{
	private List<EntrustStockModel> entrusts;

	public List<EntrustStockModel> getEntrusts() {
		return entrusts;
	}

	public void setEntrusts(List<EntrustStockModel> entrusts) {
		this.entrusts = entrusts;
	}
	


}
