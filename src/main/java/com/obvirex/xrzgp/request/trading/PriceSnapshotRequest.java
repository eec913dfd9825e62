/*
 * Requests a price snapshot for one stock code within the current trade session and decodes the
 * reply into a PriceSnapshotResponse. Only the session, the stock code and a page tag are sent; no
 * company id is included.
 */
package com.obvirex.xrzgp.request.trading;

import android.content.Context;

import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.trading.PriceSnapshotResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * @Description:价格快照
 */
public class PriceSnapshotRequest extends ZCBaseRequest {

	private Context context;
	private String hsStockCode;

	public PriceSnapshotRequest(Context context, String hsStockCode) {
		super(context);
		this.context = context;
		this.hsStockCode = hsStockCode;
	}

	@Override
	public String getMethos() {
		return "trade/price/snapshot.json?";
	}

	@Override
	public PriceSnapshotResponse paserJson(String t) {
		return JsonUtils.parseJson(t,
				PriceSnapshotResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("tradeSession",
				TradingCache.getInstance().getTradeSession(context));
		// hsStockCode is passed through as given; no format or emptiness check is made here.
		params.put("hsStockCode", hsStockCode);
		params.put("page", "entrust_price");
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}

	@Override
	public PriceSnapshotResponse getResponseData() {
		return (PriceSnapshotResponse) super.getResponseData();
	}

}
