/*
 * Base response for trading calls, holding the trade session, available amount and account list
 * returned after login. Every trading response in this package except BrokerListResponse extends
 * it and carries these fields.
 */
package com.obvirex.xrzgp.response.trading;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.trading.AccountModel;

import java.util.List;

/**
 * 登陆成功之后，后台返回可交易股票的币种与可用金额。
 *
 */
public class TradingLoginResponse extends BaseResponse
{
	private String tradeSession;
	private String enableAmount;
	private List<AccountModel> accounts;

	public String getTradeSession() {
		return tradeSession;
	}

	public void setTradeSession(String tradeSession) {
		this.tradeSession = tradeSession;
	}

	public String getEnableAmount() {
		return enableAmount;
	}

	public void setEnableAmount(String enableAmount) {
		this.enableAmount = enableAmount;
	}

	public List<AccountModel> getAccounts() {
		return accounts;
	}

	public void setAccounts(List<AccountModel> accounts) {
		this.accounts = accounts;
	}
}
