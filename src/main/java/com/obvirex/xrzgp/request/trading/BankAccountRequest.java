/*
 * Fetches bank account data from trade/bank/account.json. The request is tagged with page
 * trading_bank and the compId and tradeSession read from TradingCache when parameters are built.
 * JsonUtils maps the reply onto BankAccountResponse, and getResponseData returns the inherited
 * result cast to that type.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.BankAccountResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class BankAccountRequest extends ZCBaseRequest {

	/**
	 * Stored so getChildParams can pass it to TradingCache. The cache is read on each call, so a
	 * session changed after construction is still picked up.
	 */
	private Context context;

	public BankAccountRequest(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public String getMethos() {
		return "trade/bank/account.json?";
	}

	@Override
	public BankAccountResponse paserJson(String jsonResponse) {
		return JsonUtils.parseJson(jsonResponse, BankAccountResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("page", "trading_bank");
		params.put("compId", TradingCache.getInstance().getCompId(context));
		params.put("tradeSession", TradingCache.getInstance().getTradeSession(context));
		return params;
	}

	@Override
	protected org.apache.http.Header[] getChildHeaders() {
		return null;
	}

	@Override
	public BankAccountResponse getResponseData() {
		return (BankAccountResponse) super.getResponseData();
	}


}
