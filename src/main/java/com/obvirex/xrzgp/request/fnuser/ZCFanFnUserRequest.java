/*
 * Requests fnuser/fans for a given analyst, sending the caller's page value, the fnuserId and two
 * flags. The reply is parsed into EncourageResponse, which getResponseData returns already cast.
 * The short constructor supplies default flags; the long one lets the caller set both.
 */
package com.obvirex.xrzgp.request.fnuser;

import android.content.Context;

import com.obvirex.xrzgp.model.stock.EncourageResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 粉丝
 */
public class ZCFanFnUserRequest extends ZCBaseRequest {

	private String page;
	private String fnuserId;
	private boolean cancle;
	private boolean search;

	public ZCFanFnUserRequest(Context context, String page, String fnuserId) {
		super(context);
		this.page = page;
		this.fnuserId = fnuserId;
		// The three-argument form fixes cancle to true and search to false.
		cancle = true;
		search = false;
	}

	public ZCFanFnUserRequest(Context context, String page, String fnuserId,
			boolean cancle, boolean search) {
		super(context);
		this.page = page;
		this.fnuserId = fnuserId;
		this.cancle = cancle;
		this.search = search;
	}

	@Override
	public String getMethos() {
		return "fnuser/fans.json?";
	}

	@Override
	public EncourageResponse paserJson(String json) {
		return JsonUtils.parseJson(json,
				EncourageResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("fnuserId", fnuserId);
		// Unlike the optional keys in the other requests, all four values are put without any
		// check, and both booleans travel as request parameters.
		params.put("cancle", cancle);
		params.put("search", search);
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}
	
	@Override
	public EncourageResponse getResponseData() {
		return (EncourageResponse) super.getResponseData();
	}

}
