/*
 * Loads one page of the user's own posts of a given type and parses it into
 * FindMyCommunityResponse. The page size comes from the overridden getLimitNum, so changing that
 * method changes the limit parameter sent.
 */
package com.obvirex.xrzgp.request.find;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.find.FindMyCommunityResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FindMyCommunityRequest extends ZCBaseRequest {

    private String type;
    private int pageNum;

    public FindMyCommunityRequest(Context context, String type, int pageNum) {
        super(context);
        this.type = type;
        this.pageNum = pageNum;
    }

    @Override
    public String getMethos() {
        return "bbs/mypost/list.json?";
    }

    @Override
    public FindMyCommunityResponse paserJson(String json) {
        return JsonUtils.parseJson(json, FindMyCommunityResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("type",type);
        params.put("pageNum",pageNum);
        // Reads getLimitNum rather than a literal, so the value sent always matches what this
        // class reports as its limit.
        params.put("limit",getLimitNum());
        params.put("page","find_my_community");
        return params;
    }

    @Override
    public FindMyCommunityResponse getResponseData() {
        return (FindMyCommunityResponse) super.getResponseData();
    }

    /**
     * Replaces the base page size with 15 for this list.
     */
    @Override
    public int getLimitNum() {
        return 15;
    }

    @Override
    protected Header[] getChildHeaders() {
        return new Header[0];
    }
}
