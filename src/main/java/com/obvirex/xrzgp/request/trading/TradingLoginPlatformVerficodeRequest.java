/*
 * Asks the server to send an SMS verification code to the given phone. The constructor fixes the
 * hour stamp and the MD5 signature once, so getChildParams sends the same phone, date and sign
 * every time it is called, and a request built in one hour but sent in the next still carries the
 * earlier hour.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.manager.util.TimeManager;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

import org.apache.http.Header;

/*
 * 获取接口验证码
 */
public class TradingLoginPlatformVerficodeRequest extends ZCBaseRequest {

	private String phone;
	private String date;// yyyyMMddHH
	private String sign;// 由用户手机号码+date+userid生成的md5字符串

	public TradingLoginPlatformVerficodeRequest(Context context, String phone) {
		super(context);
		this.phone = phone;
		Calendar calendar = Calendar.getInstance();
		// The pattern stops at the hour, giving ten digits, so requests built within the same
		// clock hour for one phone and user produce equal dates and equal signs.
		date = TimeManager.format(calendar.getTime(), "yyyyMMddHH");
		// The signed text is query-style, for example phone=P&date=D&userid=U, with the user id
		// taken from AppXrzUser for this context.
		String md5Sign = "phone=" + phone + "&date=" + date + "&userid="
				+ AppXrzUser.getInstance(context).userId;
		sign = StringUtil.createMd5Str(md5Sign);
	}

	@Override
	public String getMethos() {
		return "trade/login/getSMSVerifycode.json?";
	}

	@Override
	public BaseResponse paserJson(String t) {
		return JsonUtils.parseJson(t, BaseResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("date", date);
		params.put("sign", sign);
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}

}
