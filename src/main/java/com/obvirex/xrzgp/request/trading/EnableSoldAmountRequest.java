/*
 * Asks trade/entrust/enableSoldAmount.json for a sold amount figure for one stock and exchange
 * type. Unlike EnableBuyAmountRequest, it carries no price. It otherwise sends the same cached
 * session fields, here with page enable_sold_amount, and the reply is parsed into
 * TradingLoginResponse.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.TradingLoginResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class EnableSoldAmountRequest extends ZCBaseRequest {

	private String stockCode;
	/**
	 * Needed only so getChildParams can read tradeSession and compId from TradingCache when
	 * parameters are built.
	 */
	private Context context;
	private String exchangeType;

	public EnableSoldAmountRequest(Context context, String stockCode, String exchangeType) {
		super(context);
		this.context = context;
		this.stockCode = stockCode;
		this.exchangeType = exchangeType;
	}

	@Override
	public String getMethos() {
		return "trade/entrust/enableSoldAmount.json?";
	}

	@Override
	public TradingLoginResponse paserJson(String jsonResponse) {
		return JsonUtils.parseJson(jsonResponse, TradingLoginResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("tradeSession", TradingCache.getInstance().getTradeSession(context));
		params.put("stockCode", stockCode);
		params.put("page", "enable_sold_amount");
		params.put("exchangeType", exchangeType);
		params.put("compId", TradingCache.getInstance().getCompId(context));
		return params;
	}

	@Override
	protected org.apache.http.Header[] getChildHeaders() {
		return null;
	}

	@Override
	public TradingLoginResponse getResponseData() {
		// Throws ClassCastException if the inherited result is some other type; a null result
		// passes through as null.
		return (TradingLoginResponse) super.getResponseData();
	}


}
