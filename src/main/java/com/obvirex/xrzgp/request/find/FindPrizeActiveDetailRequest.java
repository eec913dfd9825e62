/*
 * Fetches the detail of one activity by uuid and parses it into FindPrizeActiveDetailResponse. The
 * uuid and a constant page tag are the only parameters sent.
 */
package com.obvirex.xrzgp.request.find;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.find.FindPrizeActiveDetailResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FindPrizeActiveDetailRequest extends ZCBaseRequest {
    /**
     * Sent unchanged under the uuid key. A null value is not guarded here.
     */
    private String uuid;

    public FindPrizeActiveDetailRequest(Context context, String uuid) {
        super(context);
        this.uuid = uuid;

    }

    @Override
    public String getMethos() {
        return "bbs/activity/detail.json?";
    }

    @Override
    public FindPrizeActiveDetailResponse paserJson(String json) {
        return JsonUtils.parseJson(json, FindPrizeActiveDetailResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page","find_prize_active_detail");
        params.put("uuid", uuid);
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }

    /**
     * Narrows the base result. The cast assumes the stored response is the
     * FindPrizeActiveDetailResponse that paserJson builds.
     */
    @Override
    public FindPrizeActiveDetailResponse getResponseData() {
        return (FindPrizeActiveDetailResponse) super.getResponseData();
    }
}
