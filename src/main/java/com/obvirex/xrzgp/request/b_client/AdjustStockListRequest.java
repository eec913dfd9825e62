/*
 * Fetches the list of stock adjustments for one portfolio and parses it into
 * AdjustStockListResponse. The portfolio id given at construction is the only varying parameter.
 */
package com.obvirex.xrzgp.request.b_client;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.b_client.AdjustStockListResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AdjustStockListRequest extends ZCBaseRequest {
    /**
     * Sent under the portfolioId key, the same key AdjustStockCommitRequest uses for its id.
     */
    private String combId;

    public AdjustStockListRequest(Context context, String combId) {
        super(context);
        this.combId = combId;
    }

    @Override
    public String getMethos() {
        return "portfolio/adjust/stock/list.json?";
    }

    @Override
    public AdjustStockListResponse paserJson(String json) {
        return JsonUtils.parseJson(json, AdjustStockListResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page", "AdjustStockListRequest");
        params.put("portfolioId", combId);
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }

    /**
     * Narrows the base result. The cast assumes the stored response is the AdjustStockListResponse
     * that paserJson builds.
     */
    @Override
    public AdjustStockListResponse getResponseData() {
        return (AdjustStockListResponse) super.getResponseData();
    }
}
