/*
 * Requests trade history from trade/deal/history.json, sending the cached tradeSession and compId
 * and the page tag entrust_history. The date bounds, range and positionStr are optional filters.
 * Each is sent only when non-empty, so passing null or an empty string for one leaves that filter
 * out entirely.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.DealHistoryResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class DealHistoryRequest extends ZCBaseRequest {

	private Context context;
	private String dateStart;
	private String dateEnd;
	private String range;
	/**
	 * Filled from the constructor's orderdir argument and sent under the name positionStr.
	 */
	private String positionStr;

	public DealHistoryRequest(Context context, String beginDate, String endDate,String range,String orderdir) {
		super(context);
		this.context = context;
		this.dateStart = beginDate;
		this.dateEnd = endDate;
		this.range = range;
		this.positionStr = orderdir;
	}

	@Override
	public String getMethos() {
		return "trade/deal/history.json?";
	}

	@Override
	public DealHistoryResponse paserJson(String jsonResponse) {
		return JsonUtils.parseJson(jsonResponse, DealHistoryResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("tradeSession", TradingCache.getInstance().getTradeSession(context));
		// Each of the four optional values is skipped when null or empty. For example, a call with
		// beginDate set and the other three null sends only dateStart among them.
		if(!StringUtil.isNullOrEmpty(dateStart)){
			params.put("dateStart", dateStart);
		}
		if(!StringUtil.isNullOrEmpty(dateEnd)){
			params.put("dateEnd", dateEnd);
		}
		if(!StringUtil.isNullOrEmpty(range)){
			params.put("range", range);
		}
		if(!StringUtil.isNullOrEmpty(positionStr)){
			params.put("positionStr", positionStr);
		}
		params.put("page", "entrust_history");
		params.put("compId", TradingCache.getInstance().getCompId(context));
		return params;
	}

	@Override
	protected org.apache.http.Header[] getChildHeaders() {
		return null;
	}

	@Override
	public DealHistoryResponse getResponseData() {
		return (DealHistoryResponse) super.getResponseData();
	}


}
