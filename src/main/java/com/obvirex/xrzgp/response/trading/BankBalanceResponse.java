/*
 * Carries the bank-securities balance as a string, along with the trading fields inherited from
 * TradingLoginResponse.
 */
package com.obvirex.xrzgp.response.trading;

/**
 * 服务器返回银证余额。
 *
 */
public class BankBalanceResponse extends TradingLoginResponse
{
	private String occurBalance;

	public String getOccurBalance() {
		return occurBalance;
	}

	public void setOccurBalance(String occurBalance) {
		this.occurBalance = occurBalance;
	}
}
