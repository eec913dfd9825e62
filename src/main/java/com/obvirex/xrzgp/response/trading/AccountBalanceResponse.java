/*
 * Carries account funds and holdings; through TradingLoginResponse it also carries the trade
 * session, available amount and account list.
 */
package com.obvirex.xrzgp.response.trading;

import com.obvirex.xrzgp.model.trading.AccountBalanceModel;
import com.obvirex.xrzgp.model.trading.TradingStockModel;

import java.util.ArrayList;

/**
 * 服务器返回账户基金和持仓信息。
 *
 */
public class AccountBalanceResponse extends TradingLoginResponse {
	private AccountBalanceModel account;
	/**
	 * Typed as ArrayList rather than List, so setStocks accepts only ArrayList instances.
	 */
	private ArrayList<TradingStockModel> stocks;
	public AccountBalanceModel getAccount() {
		return account;
	}
	public void setAccount(AccountBalanceModel account) {
		this.account = account;
	}
	public ArrayList<TradingStockModel> getStocks() {
		return stocks;
	}
	public void setStocks(ArrayList<TradingStockModel> stocks) {
		this.stocks = stocks;
	}
	

		
	
}
