/*
 * Calls user/role with no parameters of its own and parses the reply into UserResponse.
 * getResponseData returns that result already cast.
 */
package com.obvirex.xrzgp.request.login;

import android.content.Context;

import com.obvirex.xrzgp.model.login.UserResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 身分检测请求
 */
public class RoloRequest extends ZCBaseRequest {

	public RoloRequest(Context context) {
		super(context);
	}

	@Override
	public String getMethos() {
		return "user/role.json?";
	}

	@Override
	public UserResponse paserJson(String json) {
		return JsonUtils.parseJson(json, UserResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		// Empty: the role lookup depends on nothing this request sends.
		return new RequestParams();
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}
	
	@Override
	public UserResponse getResponseData() {
		return (UserResponse) super.getResponseData();
	}

}
