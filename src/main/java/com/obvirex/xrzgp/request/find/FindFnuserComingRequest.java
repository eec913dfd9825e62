/*
 * Loads the drll list fifteen entries at a time, continuing after lastUuid, and parses the page
 * into FindFnuserComingResponse. The lastUuid passed at construction is the only varying input.
 */
package com.obvirex.xrzgp.request.find;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.find.FindFnuserComingResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FindFnuserComingRequest extends ZCBaseRequest {

    private String lastUuid;

    public FindFnuserComingRequest(Context context, String lastUuid) {
        super(context);
        this.lastUuid = lastUuid;
    }

    @Override
    public String getMethos() {
        return "bbs/drll/list.json?";
    }

    @Override
    public FindFnuserComingResponse paserJson(String json) {
        return JsonUtils.parseJson(json, FindFnuserComingResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        // The key is put even when lastUuid is null. There is no separate branch for a first page.
        params.put("lastUuid", lastUuid);
        params.put("page", "find_fnuser_coming");
        // The fixed page size of 15 is sent as an int literal, not through getLimitNum.
        params.put("limit", 15);
        return params;
    }

    @Override
    public FindFnuserComingResponse getResponseData() {
        return (FindFnuserComingResponse) super.getResponseData();
    }

    @Override
    protected Header[] getChildHeaders() {
        return new Header[0];
    }
}
