/*
 * Sends the trading logout call and decodes the reply as a TradingLoginResponse, the same type the
 * login and account-opening requests use. It reads the company id and session from TradingCache,
 * and isShowToast is overridden to return false.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.TradingLoginResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class TradingLoginOutRequest extends ZCBaseRequest {

	private Context context;

	public TradingLoginOutRequest(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public String getMethos() {
		return "trade/login/out.json?";
	}

	@Override
	public TradingLoginResponse paserJson(String t) {
		return JsonUtils.parseJson(t,
				TradingLoginResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("page", "Trading_info");
		params.put("compId", TradingCache.getInstance().getCompId(context));
		// The session is read from TradingCache twice and sent only when non-empty, so logging out
		// with no stored session still sends the page tag and company id.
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

	@Override
	public boolean isShowToast() {
		return false;
	}

}
