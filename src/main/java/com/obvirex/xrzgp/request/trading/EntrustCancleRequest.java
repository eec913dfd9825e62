/*
 * Sends a cancel request for an entrust order to trade/entrust/cancle.json. The entrust is
 * described by entrustNo, entrustTime and exchangeType, as given by the caller. The request also
 * carries the cached tradeSession and compId and page entrust_cancle. The reply is parsed into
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

public class EntrustCancleRequest extends ZCBaseRequest {

	private Context context;
	/**
	 * All three describing fields are sent as given, with no null or empty checks.
	 */
	private String entrustTime;
	private String entrustNo;
	private String exchangeType;


	public EntrustCancleRequest(Context context, String entrustTime, String entrustNo, String exchangeType) {
		super(context);
		this.context = context;
		this.entrustTime = entrustTime;
		this.entrustNo = entrustNo;
		this.exchangeType = exchangeType;
	}

	@Override
	public String getMethos() {
		return "trade/entrust/cancle.json?";
	}

	@Override
	public TradingLoginResponse paserJson(String jsonResponse) {
		return JsonUtils.parseJson(jsonResponse, TradingLoginResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		// tradeSession and compId are read from TradingCache on each call, so they reflect the
		// cache when parameters are built rather than at construction.
		params.put("tradeSession", TradingCache.getInstance().getTradeSession(context));
		params.put("compId", TradingCache.getInstance().getCompId(context));
		params.put("entrustTime", entrustTime);
		params.put("entrustNo", entrustNo);
		params.put("exchangeType", exchangeType);
		params.put("page", "entrust_cancle");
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
