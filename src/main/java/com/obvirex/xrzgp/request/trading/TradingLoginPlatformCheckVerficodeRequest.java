/*
 * Sends a phone number and the SMS code for it to the endpoint named by
 * UrlUtils.TRADING_LOGIN_PLATFORM_CHECK_VERFICODE. It reads the reply as a bare BaseResponse, so
 * the caller gets only the common result fields.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.obvirex.xrzgp.utils.UrlUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/*
 * 验证接口验证码（交易手机绑定）
 */
public class TradingLoginPlatformCheckVerficodeRequest extends ZCBaseRequest {

	private String phone;
	private String code;// 短信验证码

	public TradingLoginPlatformCheckVerficodeRequest(Context context, String phone, String code) {
		super(context);
		this.phone = phone;
		this.code = code;
	}

	@Override
	public String getMethos() {
		return UrlUtils.TRADING_LOGIN_PLATFORM_CHECK_VERFICODE;
	}

	@Override
	public BaseResponse paserJson(String t) {
		return JsonUtils.parseJson(t, BaseResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		// Both values go out under the keys phone and code exactly as they were passed to the
		// constructor, with no null or format check here.
		params.put("phone", phone);
		params.put("code", code);
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		// Returning null means this request adds no headers of its own.
		return null;
	}

}
