/*
 * Requests the stock positions held in the trading account for a given position string and decodes
 * the JSON reply into an EquityStockResponse through JsonUtils. The trade session and company id
 * come from the TradingCache singleton at the moment getChildParams runs.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.EquityStockResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * @Description:根据positionStr获取个人持仓股票
 */
public class EquityStockRequest extends ZCBaseRequest {

	private Context context;
	private String positionStr;

	public EquityStockRequest(Context context, String positionStr) {
		super(context);
		this.context = context;
		this.positionStr = positionStr;
	}

	@Override
	public String getMethos() {
		return "trade/stock/list.json?";
	}

	@Override
	public EquityStockResponse paserJson(String t) {
		return JsonUtils.parseJson(t,
				EquityStockResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("tradeSession", TradingCache.getInstance().getTradeSession(
				context));
		// Unlike the entrust request, positionStr is put without any null or empty check.
		params.put("positionStr", positionStr);
		params.put("compId", TradingCache.getInstance().getCompId(context));
		// The page value is a fixed tag sent with every call.
		params.put("page", "Equity_fragment");
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}

	@Override
	public EquityStockResponse getResponseData() {
		return (EquityStockResponse) super.getResponseData();
	}

}
