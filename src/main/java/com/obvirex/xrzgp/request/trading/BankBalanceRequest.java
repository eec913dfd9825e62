/*
 * Queries a bank balance through trade/bank/balance.json. Besides the cached compId and
 * tradeSession, it sends the bank number and account. The bank password is sent only in encrypted
 * form, together with a secretKeyInfo value produced from the same SecretKeyInfo instance used to
 * encrypt it. The reply is parsed into BankBalanceResponse.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.BankBalanceResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.obvirex.xrzgp.utils.secret.SecretKeyInfo;
import com.obvirex.xrzgp.utils.secret.SecretToolkit;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class BankBalanceRequest extends ZCBaseRequest {

	private Context context;
	private String bankNo;
	private String bankAccount;
	/**
	 * Held as given; getChildParams never sends this value directly, only its encrypted form.
	 */
	private String bankPassword;

	public BankBalanceRequest(Context context, String bankNo, String bankAccount, String bankPassword) {
		super(context);
		this.context = context;
		this.bankNo = bankNo;
		this.bankAccount = bankAccount;
		this.bankPassword = bankPassword;
	}

	@Override
	public String getMethos() {
		return "trade/bank/balance.json?";
	}

	@Override
	public BankBalanceResponse paserJson(String jsonResponse) {
		return JsonUtils.parseJson(jsonResponse, BankBalanceResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("page", "trading_info");
		params.put("compId", TradingCache.getInstance().getCompId(context));
		params.put("tradeSession", TradingCache.getInstance().getTradeSession(context));
		params.put("bankNo", bankNo);
		params.put("bankAccount", bankAccount);
		
		SecretToolkit secretToolkit = SecretToolkit.getInstance();
		try {
			// A new AES-256 SecretKeyInfo is built on every call. That one instance feeds both
			// encryptPassword and secretIn, so the two sent values belong together.
			SecretKeyInfo info = new SecretKeyInfo("AES-256");
			String encrypt = secretToolkit.encryptPassword(bankPassword, info);
			String secretKeyInfo = secretToolkit.secretIn(info);
			// Both puts come after both crypto calls. If either call throws, neither bankPassword
			// nor secretKeyInfo is added, the exception is only printed, and the other parameters
			// are still returned.
			params.put("bankPassword", encrypt);
			params.put("secretKeyInfo", secretKeyInfo);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return params;
	}

	@Override
	protected org.apache.http.Header[] getChildHeaders() {
		return null;
	}

	@Override
	public BankBalanceResponse getResponseData() {
		return (BankBalanceResponse) super.getResponseData();
	}


}
