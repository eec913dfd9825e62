/*
 * Asks trade/entrust/enableBuyAmount.json for a buy amount figure for one stock at a given entrust
 * price and exchange type. It also sends the cached tradeSession and compId and page
 * enable_buy_amount. The reply is parsed with JsonUtils into TradingLoginResponse, and
 * getResponseData casts the inherited result to that type.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.TradingLoginResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class EnableBuyAmountRequest extends ZCBaseRequest {

	private String stockCode;
	private String entrustPrice;
	private String exchangeType;
	/**
	 * Used only for the TradingCache reads when parameters are built.
	 */
	private Context context;

	public EnableBuyAmountRequest(Context context, String stockCode, String entrustPrice, String exchangeType) {
		super(context);
		this.context = context;
		this.stockCode = stockCode;
		this.entrustPrice = entrustPrice;
		this.exchangeType = exchangeType;
	}

	@Override
	public String getMethos() {
		return "trade/entrust/enableBuyAmount.json?";
	}

	@Override
	public TradingLoginResponse paserJson(String jsonResponse) {
		return JsonUtils.parseJson(jsonResponse, TradingLoginResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		// Every value is put without null checks, and the price stays a String, so the caller's
		// text form is what is put.
		RequestParams params = new RequestParams();
		params.put("tradeSession", TradingCache.getInstance().getTradeSession(context));
		params.put("stockCode", stockCode);
		params.put("entrustPrice", entrustPrice);
		params.put("page", "enable_buy_amount");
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
		return (TradingLoginResponse) super.getResponseData();
	}


}
