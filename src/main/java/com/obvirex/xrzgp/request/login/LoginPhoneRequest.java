package com.obvirex.xrzgp.request.login;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.obvirex.xrzgp.model.login.UserResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 手机登录
 */
public class LoginPhoneRequest extends ZCBaseRequest {

	private String phone;
	private String code;
	private String passwd;

	public LoginPhoneRequest(Context context, String phone, String passwd,
			String code) {
		super(context);
		this.phone = phone;
		this.passwd = passwd;
		this.code = code;
	}

	@Override
	public String getMethos() {
		return "user/login/phone.json?";
	}

	@Override
	public String getHost() {// the password goes over TLS
		return super.getHost().replace("http://", "https://");
	}

	@Override
	public UserResponse paserJson(String json) {
		return JsonUtils.parseJson(json, UserResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("passwd", passwd);
		params.put("code", code);
		// The client is sent as the number 1 on every login.
		params.put("client", 1);
		params.put("registrationID", JPushInterface.getRegistrationID(context));
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}
	
	@Override
	public UserResponse getResponseData() {
		// Narrows the inherited result; an object of another type would throw ClassCastException.
		return (UserResponse) super.getResponseData();
	}

}
