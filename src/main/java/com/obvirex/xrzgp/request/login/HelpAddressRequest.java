/*
 * Requests system/help/address with only a fixed page tag and parses the reply into
 * HelpAddressResponse. getResponseData returns that result already cast.
 */
package com.obvirex.xrzgp.request.login;

import android.content.Context;

import com.obvirex.xrzgp.model.login.HelpAddressResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 获取地址
 */
public class HelpAddressRequest extends ZCBaseRequest {

	public HelpAddressRequest(Context context) {
		super(context);
	}

	@Override
	public String getMethos() {
		return "system/help/address.json?";
	}

	@Override
	public HelpAddressResponse paserJson(String json) {
		return JsonUtils.parseJson(json,
				HelpAddressResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		// A constant tag; the request takes no caller input besides the context.
		params.put("page", "tab_4_fragment");
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}
	
	@Override
	public HelpAddressResponse getResponseData() {
		return (HelpAddressResponse) super.getResponseData();
	}

}
