/*
 * Queries the bbs message count endpoint and parses the reply into FindCommunityMessageResponse.
 * The only parameter is a fixed page tag, so every instance sends the same query.
 */
package com.obvirex.xrzgp.request.find;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.find.FindCommunityMessageResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FindCommunityMessageRequest extends ZCBaseRequest {


    public FindCommunityMessageRequest(Context context) {
        super(context);
    }

    @Override
    public String getMethos() {
        return "system/bbsmsg/count.json?";
    }

    @Override
    public FindCommunityMessageResponse paserJson(String json) {
        return JsonUtils.parseJson(json, FindCommunityMessageResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page", "FindCommunityMessageRequest");
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }

    /**
     * Narrows the base result. The cast assumes the stored response is the
     * FindCommunityMessageResponse that paserJson builds.
     */
    @Override
    public FindCommunityMessageResponse getResponseData() {
        return(FindCommunityMessageResponse) super.getResponseData();
    }
}
