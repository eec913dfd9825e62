/*
 * Submits a portfolio's new stock weights, or withdraws the pending adjustment when no weights are
 * given, and parses the reply as a plain BaseResponse. getMethos and getChildParams both read the
 * same fields, and those fields are fixed at construction.
 */
package com.obvirex.xrzgp.request.b_client;

import android.content.Context;

import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AdjustStockCommitRequest extends ZCBaseRequest {
    private String combId;
    /**
     * Selects the endpoint in getMethos and is also posted as the weights parameter.
     */
    private String postAdjustStockData;
    private String description;

    public AdjustStockCommitRequest(Context context, String combId, String postAdjustStockData, String description) {
        super(context);
        this.combId = combId;
        this.postAdjustStockData = postAdjustStockData;
        this.description = description;

        LogUtil.d("debug", "postAdjustStockData = " + postAdjustStockData);
    }

    /**
     * A null or "" value returns the undeploy path. Any other string returns the save path, even "
     * ", because length() counts spaces.
     */
    @Override
    public String getMethos() {
        // 没有调仓数据时走撤销接口
        if (postAdjustStockData == null || postAdjustStockData.length() == 0) {
            return "portfolio/adjust/stock/undeploy.json?";
        }
        return "portfolio/adjust/stock/save.json?";
    }

    @Override
    public BaseResponse paserJson(String json) {
        return JsonUtils.parseJson(json, BaseResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        // The same four keys are put on both endpoints, so weights goes out even on the undeploy
        // path.
        RequestParams params = new RequestParams();
        params.put("page", "FindJuBaoRequest");
        params.put("portfolioId", combId);
        params.put("weights", postAdjustStockData);
        params.put("description", description);
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }
}
