/*
 * Posts an item uuid and a boolean status to the collection endpoint. paserJson parses the reply
 * into FindCommunityResponse. getResponseData is typed as BaseResponse and returns the base result
 * without a cast.
 */
package com.obvirex.xrzgp.request.find;

import android.content.Context;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.find.FindCommunityResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FindCollectionRequest extends ZCBaseRequest {
    public static final int TYPE_EARLY = 0;
    public static final int TYPE_NEW = 1;
    private String uuid;
    /**
     * Boxed with Boolean.valueOf before being put into the params.
     */
    private boolean status;


    public FindCollectionRequest(Context context, String uuid, boolean status) {
        super(context);
        this.uuid = uuid;
        this.status = status;
    }

    @Override
    public String getMethos() {
        return "bbs/collection.json?";
    }

    @Override
    public FindCommunityResponse paserJson(String json) {
        return JsonUtils.parseJson(json, FindCommunityResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();

        params.put("page", "FindCollectionRequest");
        params.put("uuid",uuid );
        params.put("status", Boolean.valueOf(status));
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }

    /**
     * Callers see only the BaseResponse type here, whatever subclass was parsed, unless they cast
     * it themselves.
     */
    @Override
    public BaseResponse getResponseData() {
        return super.getResponseData();
    }

}
