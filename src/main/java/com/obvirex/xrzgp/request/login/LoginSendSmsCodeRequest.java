/*
 * Asks for an SMS code for one phone number. The constructor stamps the current hour and signs the
 * phone, hour and userId with MD5. getChildParams sends phone, sign and date, but not userId, so
 * userId only shapes the signature.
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
 * 发送手机验证码
 */
public class LoginSendSmsCodeRequest extends ZCBaseRequest {

	private String phone;
	private String sign;
	private String date;

	public LoginSendSmsCodeRequest(Context context, String phone,
			String userId) {
		super(context);
		this.phone = phone;
		Calendar cal = Calendar.getInstance();
		// The hour-precision stamp is fixed at construction, so a request built just before the
		// hour changes still carries the earlier hour.
		date = TimeManager.format(cal.getTime(), "yyyyMMddHH");
		String sourceSign = "phone=" + phone + "&date=" + date + "&userid="
				+ userId;
		// Example: phone p and userId u give "phone=p&date=<ten-digit hour stamp>&userid=u" before
		// hashing. A null userId becomes the text "null".
		sign = StringUtil.createMd5Str(sourceSign);
	}

	@Override
	public String getMethos() {
		return "user/login/phone/sendSmsCode.json?";
	}

	@Override
	public BaseResponse paserJson(String json) {
		return JsonUtils.parseJson(json, BaseResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("sign", sign);
		params.put("date", date);
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}

}
