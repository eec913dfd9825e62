/*
 * Fetches the detail of one drll entry by uuid and parses it into FindFnuserComingDetailResponse.
 * The uuid and a constant page tag are the only parameters.
 */
package com.obvirex.xrzgp.request.find;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.find.FindFnuserComingDetailResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FindFnuserComingDetailRequest extends ZCBaseRequest {

    /**
     * Sent unchanged as uuid. A null value is not guarded here.
     */
    private String uuid;

    public FindFnuserComingDetailRequest(Context context, String uuid) {
        super(context);
        this.uuid = uuid;
    }

    @Override
    public String getMethos() {
        return "bbs/drll/detail.json?";
    }

    @Override
    public FindFnuserComingDetailResponse paserJson(String json) {
        return JsonUtils.parseJson(json, FindFnuserComingDetailResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page","find_fnuser_coming_detail");
        params.put("uuid",uuid);
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }

    /**
     * Narrows the base result. The cast assumes the stored response is the
     * FindFnuserComingDetailResponse that paserJson builds.
     */
    @Override
    public FindFnuserComingDetailResponse getResponseData() {
        return (FindFnuserComingDetailResponse) super.getResponseData();
    }
}
