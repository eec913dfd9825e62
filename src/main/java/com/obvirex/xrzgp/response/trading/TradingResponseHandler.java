/*
 * Handles trading requests: after the base handler finishes, it opens the trading login screen
 * when the response code signals an expired trading session.
 */
package com.obvirex.xrzgp.response.trading;

import android.content.Context;
import android.content.Intent;

import com.obvirex.xrzgp.activity.trading.TradeLoginFragmentActivity;
import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.ZCBaseRequest;

public class TradingResponseHandler<T extends ZCBaseRequest> extends ZCBaseHttpResponseHandler<T>
{
	private Context context;
	/**
	 * The context is kept to start the login activity, and currentTime goes straight to the base
	 * handler.
	 */
	public TradingResponseHandler(Context context, long currentTime)
	{
		super(currentTime);
		this.context = context;
	}
	@Override
	public void onFinish(T baseRequest)
	{
		super.onFinish(baseRequest);
		// This is read after super.onFinish so the base handling runs first; a null response skips
		// the redirect.
		BaseResponse baseResponse = baseRequest.getResponseData();
		// 交易会话失效时跳转到交易登录页重新登录
		if(baseResponse != null && (baseResponse.getCode().intValue() == 400000 || baseResponse.getCode().intValue() == 400001 || baseResponse.getCode().intValue() == 400002))
		{
			Intent intent = new Intent(context, TradeLoginFragmentActivity.class);
			// The triggering code (400000, 400001 or 400002) is passed as an extra under
			// key_from_trading_reLogin.
			intent.putExtra("key_from_trading_reLogin", baseResponse.getCode());
			context.startActivity(intent);
		}
	}

}
