/*
 * Requests a verification code. As in the SMS request, the constructor signs phone, the current
 * hour and userId with MD5 and keeps the hour stamp. getChildParams additionally sends the
 * caller's forget value and a fixed client value.
 */
package com.obvirex.xrzgp.request.login;

import android.content.Context;

import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.manager.util.TimeManager;
import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.apache.http.Header;

/**
 * 发送验证码
 */
public class LoginVerficodeRequest extends ZCBaseRequest {

	private String phone;
	private String forget;
	private String sign;
	private String date;

	public LoginVerficodeRequest(Context context, String phone,
			String forget, String userId) {
		super(context);
		this.phone = phone;
		this.forget = forget;
		Calendar cal = Calendar.getInstance();
		// Computed once here, so both the date parameter and the signature refer to the same hour.
		date = TimeManager.format(cal.getTime(), "yyyyMMddHH");
		String sourceSign = "phone=" + phone + "&date=" + date + "&userid="
				+ userId;
		sign = StringUtil.createMd5Str(sourceSign);
	}

	@Override
	public String getMethos() {
		return "user/login/getVerficode.json?";
	}

	@Override
	public BaseResponse paserJson(String json) {
		return JsonUtils.parseJson(json, BaseResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("forget", forget);
		params.put("date", date);
		params.put("sign", sign);
		// Always 1; no constructor or field can change it.
		params.put("client", 1);
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}

}
