/*
 * Submits an account-opening request with the user's phone and, optionally, a name and an account,
 * and decodes the reply as a TradingLoginResponse. No TradingCache value is read, so no trade
 * session or company id is sent.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.TradingLoginResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class TradingOpenAccountRequest extends ZCBaseRequest {

	private Context context;
	private String phone;
	private String name;
	private String account;

	public TradingOpenAccountRequest(Context context, String phone,
			String name, String account) {
		super(context);
		this.context = context;
		this.phone = phone;
		this.name = name;
		this.account = account;
	}

	@Override
	public String getMethos() {
		return "trade/openAccount.json?";
	}

	@Override
	public TradingLoginResponse paserJson(String t) {
		return JsonUtils.parseJson(t,
				TradingLoginResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		// phone is always put, while name and account are added only when non-null and non-empty,
		// so a request with only a phone carries a single parameter.
		params.put("phone", phone);
		if (!StringUtil.isNullOrEmpty(name)) {
			params.put("name", name);
		}
		if (!StringUtil.isNullOrEmpty(account)) {
			params.put("account", account);
		}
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
