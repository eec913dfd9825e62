/*
 * Sends an entrust request to trade/entrust.json. The stock code, entrustBs, price, amount and
 * exchange type come from the caller, while tradeSession and compId come from TradingCache and
 * page is fixed to entrust_fragment. The reply is parsed into TradingLoginResponse, and
 * getResponseData returns the inherited result cast to that type.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.TradingLoginResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class EntrustRequest extends ZCBaseRequest {

	private String stockCode;
	/**
	 * Passed through as text; this class neither checks nor translates its value.
	 */
	private String entrustBs;
	private String entrustPrice;
	private String entrustAmount;
	private Context context;
	private String exchangeType;

	public EntrustRequest(Context context, String stockCode, String entrustBs, String entrustPrice, String entrustAmount, String exchangeType) {
		super(context);
		this.context = context;
		this.stockCode = stockCode;
		this.entrustBs = entrustBs;
		this.entrustPrice = entrustPrice;
		this.entrustAmount = entrustAmount;
		this.exchangeType = exchangeType;
	}

	@Override
	public String getMethos() {
		return "trade/entrust.json?";
	}

	@Override
	public TradingLoginResponse paserJson(String jsonResponse) {
		return JsonUtils.parseJson(jsonResponse, TradingLoginResponse.class); 
	}

	@Override
	protected RequestParams getChildParams() {
		// No parameter is optional here. Each caller value is put as given without checks, and
		// price and amount stay Strings, so no number formatting is applied.
		RequestParams params = new RequestParams();
		params.put("tradeSession", TradingCache.getInstance().getTradeSession(context));
		params.put("stockCode", stockCode);
		params.put("entrustBs", entrustBs);
		params.put("entrustPrice", entrustPrice);
		params.put("entrustAmount", entrustAmount);
		params.put("page", "entrust_fragment");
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
