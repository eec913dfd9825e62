/*
 * Logs in to the trading account or, when no verification code is given, renews the session, with
 * getMethos choosing the endpoint. getChildParams encrypts the password using a new SecretKeyInfo
 * and sends the result of secretIn for that same key info alongside it. It then adds the account,
 * page tag and the broker, company, input content and session values from TradingCache. Both
 * endpoints share these parameters, and the reply is decoded into a TradingLoginResponse.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.TradingLoginResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.obvirex.xrzgp.utils.secret.SecretKeyInfo;
import com.obvirex.xrzgp.utils.secret.SecretToolkit;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class TradingLoginRequest extends ZCBaseRequest {

	private Context context;
	private String accountContent;
	private String password;
	private String verifyCode;

	public TradingLoginRequest(Context context, String accountContent, String password,
			String verifyCode) {
		super(context);
		this.context = context;
		this.accountContent = accountContent;
		this.password = password;
		this.verifyCode = verifyCode;
	}

	@Override
	public String getMethos() {
		// without a verify code the existing session is renewed
		if (StringUtil.isNullOrEmpty(verifyCode)) {
			return "trade/session/renew.json?";
		}
		return "trade/login.json?";
	}

	@Override
	public TradingLoginResponse paserJson(String t) {
		return JsonUtils.parseJson(t,
				TradingLoginResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();

		// 对用户密码进行加密处理
		SecretToolkit toolkit = SecretToolkit.getInstance();
		try {

			// A new key info is created on each call, and the encrypted password and the sent key
			// info both come from this one instance, so they must be sent together.
			SecretKeyInfo keyInfo = new SecretKeyInfo("AES-256");
			String secretPassword = toolkit.encryptPassword(password, keyInfo);// 密码
			String info = toolkit.secretIn(keyInfo);
			params.put("password", secretPassword);
			params.put("secretKeyInfo", info);

		} catch (Exception e) {
			e.printStackTrace();

		}
		// This matches getMethos: an empty code selects the renew endpoint and also leaves
		// verifyCode out of the parameters.
		if (!StringUtil.isNullOrEmpty(verifyCode)) {
			params.put("verifyCode", verifyCode);
		}
		params.put("accountContent", accountContent);
		params.put("page", "TradingLogin");
		params.put("brokerId", TradingCache.getInstance().getBrokerId(context));
		params.put("compId", TradingCache.getInstance().getCompId(context));
		params.put("inputContent",
				TradingCache.getInstance().getInputContent(context));
		// An existing session is forwarded only when one is cached and non-empty; otherwise the
		// parameter is omitted.
		if (!StringUtil.isNullOrEmpty(TradingCache.getInstance()
				.getTradeSession(context))) {
			params.put("tradeSession", TradingCache.getInstance()
					.getTradeSession(context));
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
