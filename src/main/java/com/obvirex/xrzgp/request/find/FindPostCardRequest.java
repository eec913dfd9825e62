/*
 * Fetches the newest post list and parses it into FindPostCardResponse. Nothing varies per
 * instance: only a fixed page tag is sent, with no paging or filter parameters.
 */
package com.obvirex.xrzgp.request.find;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.find.FindPostCardResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FindPostCardRequest extends ZCBaseRequest {


    public FindPostCardRequest(Context context) {
        super(context);
    }

    @Override
    public String getMethos() {
        return "bbs/post/newest/list.json?";
    }

    @Override
    public FindPostCardResponse paserJson(String json) {
        return JsonUtils.parseJson(json, FindPostCardResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page", "FindPostCardRequest");
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }

    /**
     * Narrows the base result. The cast assumes the stored response is the FindPostCardResponse
     * that paserJson builds.
     */
    @Override
    public FindPostCardResponse getResponseData() {
        return (FindPostCardResponse) super.getResponseData();
    }
}
