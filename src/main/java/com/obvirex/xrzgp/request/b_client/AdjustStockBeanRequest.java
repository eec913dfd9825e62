/*
 * Asks the stock flush endpoint to refresh the stocks named at construction and parses the reply
 * into AdjustStockQueryResponse. The single stockIds string is the only value that varies from one
 * instance to the next.
 */
package com.obvirex.xrzgp.request.b_client;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.b_client.AdjustStockQueryResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AdjustStockBeanRequest extends ZCBaseRequest {

    /**
     * Sent unchanged under the stockCodes key. Any joining of several codes into this one string
     * has to happen in the caller.
     */
    private String stockIds;

    public AdjustStockBeanRequest(Context context, String stockIds) {
        super(context);
        this.stockIds = stockIds;
    }

    @Override
    public String getMethos() {
        return "stock/flush.json?";
    }

    @Override
    public AdjustStockQueryResponse paserJson(String json) {
        return JsonUtils.parseJson(json, AdjustStockQueryResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page", "AdjustStockBeanRequest");
        params.put("stockCodes", stockIds);
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }

    /**
     * Narrows the base result. The cast assumes the stored response is the
     * AdjustStockQueryResponse that paserJson builds.
     */
    @Override
    public AdjustStockQueryResponse getResponseData() {
        return (AdjustStockQueryResponse) super.getResponseData();
    }
}
