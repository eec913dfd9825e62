/*
 * Logs in through a third-party platform. It sends the login type, the platform's openId and a
 * userInfo string, plus this device's push registration id, and parses the reply into
 * UserResponse.
 */
package com.obvirex.xrzgp.request.login;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.obvirex.xrzgp.model.login.UserResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 平台登录请求
 */
public class LoginPlatformRequest extends ZCBaseRequest {

	private String openId;
	private String userInfo;
	private int loginType;
	/**
	 * Kept so that getChildParams can ask JPush for the registration id when the params are built.
	 */
	private Context context;

	public LoginPlatformRequest(Context context, int loginType, String openId,
			String userInfo) {
		super(context);
		this.context = context;
		this.loginType = loginType;
		this.openId = openId;
		this.userInfo = userInfo;
	}

	@Override
	public String getMethos() {
		return "/user/login/platform.json?";
	}
	
	@Override
	public UserResponse getResponseData() {
		return (UserResponse) super.getResponseData();
	}

	@Override
	public UserResponse paserJson(String json) {
		return JsonUtils.parseJson(json, UserResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("loginType", loginType);
		params.put("openId", openId);
		params.put("userInfo", userInfo);
		// The id is read each time params are built, so it reflects whatever JPush holds at that
		// moment, not at construction.
		params.put("registrationID", JPushInterface.getRegistrationID(context));
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}

}
