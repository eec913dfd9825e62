/*
 * Asks user/login/phone/check about one phone number and parses the reply into
 * LoginPhoneCheckResponse. The number is stored at construction and sent by getChildParams.
 */
package com.obvirex.xrzgp.request.login;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.login.LoginPhoneCheckResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 验证手机是否存在
 */
public class LoginPhoneCheckRequest extends ZCBaseRequest {

	private String phone;

	public LoginPhoneCheckRequest(Context context, String phone) {
		super(context);
		this.phone = phone;
	}

	@Override
	public String getMethos() {
		return "user/login/phone/check.json?";
	}

	@Override
	public LoginPhoneCheckResponse paserJson(String json) {
		return JsonUtils.parseJson(json,
				LoginPhoneCheckResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		// The number is sent exactly as given; no format or emptiness check happens here.
		params.put("phone", phone);
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}
	
	@Override
	public LoginPhoneCheckResponse getResponseData() {
		return (LoginPhoneCheckResponse) super.getResponseData();
	}

}
