/*
 * Requests the login verification image from an endpoint whose path ends in .jpg, sending only a
 * page tag, while paserJson still decodes any text reply as a TradingLoginResponse.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.TradingLoginResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * @Description:获取图片验证码
 */
public class TradingVerifyCodeRequest extends ZCBaseRequest {

	public TradingVerifyCodeRequest(Context context) {
		super(context);
	}

	@Override
	public String getMethos() {
		return "trade/login/getImgVerifyCode.jpg?";
	}

	@Override
	public TradingLoginResponse paserJson(String t) {
		return JsonUtils.parseJson(t,
				TradingLoginResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		// No session, company id or other cached value is sent, so this call does not depend on
		// TradingCache state.
		params.put("page", "trading_login");
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}

	@Override
	public TradingLoginResponse getResponseData() {
		return (TradingLoginResponse) super.getResponseData();
	}

}
