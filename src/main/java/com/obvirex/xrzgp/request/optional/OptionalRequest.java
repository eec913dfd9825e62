/*
 * Describes a request to the portfolio/personal.json endpoint on top of ZCBaseRequest. It adds no
 * parameters or headers of its own, and its paserJson returns null for any input, so no parsed
 * response object is produced here.
 */
package com.obvirex.xrzgp.request.optional;

import android.content.Context;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * Function:我的自选请求
 */
public class OptionalRequest extends ZCBaseRequest {

    public OptionalRequest(Context context) {
        super(context);
    }

    @Override
    public String getMethos() {
        return "portfolio/personal.json?";
    }

    @Override
    public BaseResponse paserJson(String jsonResponse) {
        return null;
    }

    @Override
    protected RequestParams getChildParams() {
        return null;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }
}
