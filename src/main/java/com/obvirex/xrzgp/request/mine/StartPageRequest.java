/*
 * Fetches the start page entries from system/startpage/list.json and parses them into a
 * StartPagerResponse. The display resolution passed to the constructor is sent along with a fixed
 * page tag and the client name android.
 */
package com.obvirex.xrzgp.request.mine;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.mine.StartPagerResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 启动页请求
 */
public class StartPageRequest extends ZCBaseRequest{
    private String resolution;
    public StartPageRequest(Context context, String resolution) {
        super(context);
        this.resolution = resolution;
    }

    @Override
    public String getMethos() {
        return "system/startpage/list.json?";
    }

    @Override
    public StartPagerResponse paserJson(String json) {
        return JsonUtils.parseJson(json, StartPagerResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        // The resolution is sent in whatever string form the caller builds; no format is enforced
        // here.
        params.put("resolution", resolution);
        params.put("page", "start_page");
        // The client value is hard-coded, so every start page request is labelled android.
        params.put("client", "android");
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }

    @Override
    public StartPagerResponse getResponseData() {
        // The cast throws if the stored result is not a StartPagerResponse; a null result is
        // returned as null.
        return (StartPagerResponse) super.getResponseData();
    }
}
