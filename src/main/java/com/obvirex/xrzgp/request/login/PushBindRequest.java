/*
 * Calls user/push/bind with no parameters of its own and parses the reply as a plain BaseResponse.
 */
package com.obvirex.xrzgp.request.login;

import android.content.Context;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 *  用户推送绑定请求 user/push/bind
 */
public class PushBindRequest extends ZCBaseRequest {

	public PushBindRequest(Context context) {
		super(context);
	}

	@Override
	public String getMethos() {
		return "user/push/bind.json?";
	}

	@Override
	public BaseResponse paserJson(String json) {
		return JsonUtils.parseJson(json,
				BaseResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		// Empty: the request sends nothing beyond what the base class adds.
		return new RequestParams();
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}
	
	@Override
	public BaseResponse getResponseData() {
		// Returned without a cast, since the inherited value already has the BaseResponse type.
		return super.getResponseData();
	}

}
