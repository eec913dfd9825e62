/*
 * Requests entrust history from trade/entrust/history.json with the cached tradeSession and compId
 * and page entrust_history. The dateStart, dateEnd, range and positionStr filters are optional,
 * and each is added only when non-empty. The reply is parsed into EntrustHistoryResponse.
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

public class EntrustHistoryRequest extends ZCBaseRequest {

	private Context context;
	private String dateStart;
	private String dateEnd;
	private String range;
	/**
	 * Set from the constructor argument named orderdir and sent as positionStr.
	 */
	private String positionStr;

	public EntrustHistoryRequest(Context context, String beginDate, String endDate,String range,String orderdir) {
		super(context);
		this.context = context;
		this.dateStart = beginDate;
		this.dateEnd = endDate;
		this.range = range;
		this.positionStr = orderdir;
	}

	@Override
	public String getMethos() {
		return "trade/entrust/history.json?";
	}

	@Override
	public EntrustHistoryResponse paserJson(String jsonResponse) {
		return JsonUtils.parseJson(jsonResponse, EntrustHistoryResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("tradeSession", TradingCache.getInstance().getTradeSession(context));
		// Example: with beginDate and endDate set and range and orderdir null or empty, only
		// dateStart and dateEnd join the fixed tradeSession, page and compId parameters.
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
	public EntrustHistoryResponse getResponseData() {
		return (EntrustHistoryResponse) super.getResponseData();
	}


}
