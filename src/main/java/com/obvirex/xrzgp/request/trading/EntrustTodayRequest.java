/*
 * Builds the request for today's entrusted orders. The constructor stores the context and a
 * position cursor, getChildParams reads the trade session and company id from the TradingCache
 * singleton, and paserJson decodes the reply with JsonUtils into an EntrustHistoryResponse, which
 * getResponseData casts back to.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.EntrustHistoryResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * @Description:历史委托和当日的公共请求
 */
public class EntrustTodayRequest extends ZCBaseRequest {

	private Context context;
	private String positionStr;
	private boolean all;

	public EntrustTodayRequest(Context context, String positionStr,
			boolean all) {
		super(context);
		this.context = context;
		this.positionStr = positionStr;
		this.all = all;
	}

	@Override
	public String getMethos() {
		return "trade/entrust/today.json?";
	}

	@Override
	public EntrustHistoryResponse paserJson(String t) {
		return JsonUtils.parseJson(t,
				EntrustHistoryResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		// Session and company id are looked up each time parameters are built rather than in the
		// constructor, so a session renewed after this object was created is still sent.
		params.put("tradeSession", TradingCache.getInstance().getTradeSession(
				context));
		params.put("compId", TradingCache.getInstance().getCompId(context));
		params.put("page", "entrust_history");
		// A null or empty cursor leaves positionStr out of the parameters entirely.
		if (!StringUtil.isNullOrEmpty(positionStr)) {
			params.put("positionStr", positionStr);
		}
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}

	@Override
	public EntrustHistoryResponse getResponseData() {
		return (EntrustHistoryResponse) super.getResponseData();
	}
	

}
