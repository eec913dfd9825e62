/*
 * Searches stocks by a query string within the current trade session and decodes the reply into a
 * TradingStockSeacherResponse. getQuery returns the query the request was built with.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.TradingStockSeacherResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class TradingStockSeacherRequest extends ZCBaseRequest {

	private Context context;
	private String query;

	public TradingStockSeacherRequest(Context context, String query) {
		super(context);
		this.context = context;
		this.query = query;
	}

	@Override
	public String getMethos() {
		return "trade/stock/query.json?";
	}

	@Override
	public TradingStockSeacherResponse paserJson(String t) {
		return JsonUtils.parseJson(t,
				TradingStockSeacherResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("page", "trading_info");
		// The query and the session are put without emptiness checks, and the session is read from
		// TradingCache when the parameters are built.
		params.put("query", query);
		params.put("tradeSession",
				TradingCache.getInstance().getTradeSession(context));
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}

	@Override
	public TradingStockSeacherResponse getResponseData() {
		return (TradingStockSeacherResponse) super.getResponseData();
	}

	public String getQuery() {
		return query;
	}
}
