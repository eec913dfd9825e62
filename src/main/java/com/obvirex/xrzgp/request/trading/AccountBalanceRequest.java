/*
 * Requests the trading account balance from trade/account/balance.json with page trading_info.
 * Each time parameters are built, it reads compId and tradeSession from the TradingCache singleton
 * using the stored Context. The values sent are therefore whatever the cache holds at that moment,
 * not at construction. The reply is parsed into AccountBalanceResponse.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.AccountBalanceResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AccountBalanceRequest extends ZCBaseRequest {

	/**
	 * Kept alongside the copy passed to super because getChildParams needs it for the two
	 * TradingCache lookups.
	 */
	private Context context;

	public AccountBalanceRequest(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public String getMethos() {
		return "trade/account/balance.json?";
	}

	@Override
	public AccountBalanceResponse paserJson(String jsonResponse) {
		return JsonUtils.parseJson(jsonResponse, AccountBalanceResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("page", "trading_info");
		params.put("compId", TradingCache.getInstance().getCompId(context));
		params.put("tradeSession", TradingCache.getInstance().getTradeSession(context));
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}

	@Override
	public AccountBalanceResponse getResponseData() {
		return (AccountBalanceResponse) super.getResponseData();
	}


}
