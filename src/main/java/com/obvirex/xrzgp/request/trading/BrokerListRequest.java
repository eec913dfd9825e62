/*
 * Requests the broker list from trade/broker/list.json. The only parameter is the page value
 * passed to the constructor; no tradeSession or compId is sent. The reply is parsed into
 * BrokerListResponse.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.BrokerListResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class BrokerListRequest extends ZCBaseRequest {

	/**
	 * Sent unchanged as the page parameter, with its value chosen by the caller.
	 */
	private String page;

	public BrokerListRequest(Context context, String page) {
		super(context);
		this.page = page;
	}

	@Override
	public String getMethos() {
		return "trade/broker/list.json?";
	}

	@Override
	public BrokerListResponse paserJson(String jsonResponse) {
		return JsonUtils.parseJson(jsonResponse, BrokerListResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("page", page);
		return params;
	}

	@Override
	protected org.apache.http.Header[] getChildHeaders() {
		return null;
	}

	@Override
	public BrokerListResponse getResponseData() {
		return (BrokerListResponse) super.getResponseData();
	}


}
