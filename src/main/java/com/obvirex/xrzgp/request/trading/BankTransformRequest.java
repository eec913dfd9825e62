/*
 * Submits a bank transform request to trade/bank/transform.json. It sends the bank number, account
 * and occurBalance with the cached compId and tradeSession, and maps the integer direction to one
 * of two fixed text values. Whichever of the bank and fund passwords is present is encrypted with
 * one shared SecretKeyInfo. The reply is parsed into BankTransformResponse.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.BankTransformResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.obvirex.xrzgp.utils.secret.SecretKeyInfo;
import com.obvirex.xrzgp.utils.secret.SecretToolkit;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class BankTransformRequest extends ZCBaseRequest {

	private Context context;
	private String bankNo;
	private String bankAccount;
	private String bankPassword;
	private String fundPassword;
	private String occurBalance;
	/**
	 * Only 0 and 1 are recognised by getChildParams; any other value leaves transferDirection out
	 * of the request.
	 */
	private int transferDirection;


	public BankTransformRequest(Context context, String bankNo, String bankAccount, String bankPassword,
			String fundPassword, String occurBalance, int direction) {
		super(context);
		this.context = context;
		this.bankNo = bankNo;
		this.bankAccount = bankAccount;
		this.bankPassword = bankPassword;
		this.fundPassword = fundPassword;
		this.occurBalance = occurBalance;
		this.transferDirection = direction;
	}

	@Override
	public String getMethos() {
		return "trade/bank/transform.json?";
	}

	@Override
	public BankTransformResponse paserJson(String jsonResponse) {
		return JsonUtils.parseJson(jsonResponse, BankTransformResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("page", "trading_info");
		params.put("compId", TradingCache.getInstance().getCompId(context));
		params.put("tradeSession", TradingCache.getInstance().getTradeSession(context));
		params.put("bankNo", bankNo);
		params.put("bankAccount", bankAccount);
		params.put("occurBalance", occurBalance);
		
		// The request carries a fixed text label instead of the number, with 0 and 1 each
		// selecting their own string literal.
		if(transferDirection == 0){
			params.put("transferDirection", "\u94f6\u884c\u8f6c\u8bc1\u5238");
		}else if(transferDirection == 1){
			params.put("transferDirection", "\u8bc1\u5238\u8f6c\u94f6\u884c");
		}
		
		try {
			SecretToolkit secretToolkit = SecretToolkit.getInstance();
			SecretKeyInfo info = new SecretKeyInfo("AES-256");
			String secretKeyInfo = secretToolkit.secretIn(info);
			// secretKeyInfo is put before either password is encrypted, so it is sent even when
			// both passwords are null or empty, provided secretIn succeeds.
			params.put("secretKeyInfo", secretKeyInfo);
			// Each password is encrypted and sent only when non-empty, so a caller can supply just
			// one of them.
			if(!StringUtil.isNullOrEmpty(bankPassword)){
				String bankPass = secretToolkit.encryptPassword(bankPassword, info);
				params.put("bankPassword", bankPass);
			}
			if(!StringUtil.isNullOrEmpty(fundPassword)){
				String fundPass = secretToolkit.encryptPassword(fundPassword, info);
				params.put("fundPassword", fundPass);
			}
		} catch (Exception e) {
			// A failure part-way leaves earlier puts in place. For example, if encrypting
			// fundPassword throws, secretKeyInfo and bankPassword are already added. The exception
			// is printed and params is returned anyway.
			e.printStackTrace();
		}
		return params;
	}

	@Override
	protected org.apache.http.Header[] getChildHeaders() {
		return null;
	}

	@Override
	public BankTransformResponse getResponseData() {
		return (BankTransformResponse) super.getResponseData();
	}


}
