/*
 * Fetches the detail of one post by uuid and parses it into FindPostCardDetailResponse. Its page
 * tag is "FindCommunityRequest", the same value the comment list request sends.
 */
package com.obvirex.xrzgp.request.find;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.find.FindPostCardDetailResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FindPostCardDetailRequest extends ZCBaseRequest {
    private String uuid;


    public FindPostCardDetailRequest(Context context, String uuid) {
        super(context);
        this.uuid = uuid;
    }

    @Override
    public String getMethos() {
        return "bbs/post/detail.json?";
    }

    @Override
    public FindPostCardDetailResponse paserJson(String json) {
        return JsonUtils.parseJson(json, FindPostCardDetailResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page", "FindCommunityRequest");
        params.put("uuid",uuid );
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }

    /**
     * Narrows the base result. The cast assumes the stored response is the
     * FindPostCardDetailResponse that paserJson builds.
     */
    @Override
    public FindPostCardDetailResponse getResponseData() {
        return (FindPostCardDetailResponse) super.getResponseData();
    }
}
