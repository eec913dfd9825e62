/*
 * Submits an application with a name, phone, content and target uuid to the drll apply endpoint
 * and parses the reply as a plain BaseResponse. None of the four values is checked here, so any
 * blank-field checks belong before construction.
 */
package com.obvirex.xrzgp.request.find;

import android.content.Context;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FindFnuserComingApplyRequest extends ZCBaseRequest {

    private String fullName, phone, uuid, content;

    /**
     * The constructor takes content before uuid, the reverse of the field order. Callers must pass
     * content fourth and uuid fifth.
     */
    public FindFnuserComingApplyRequest(Context context, String fullName, String phone, String content, String uuid) {
        super(context);
        this.fullName = fullName;
        this.phone = phone;
        this.uuid = uuid;
        this.content = content;
    }

    @Override
    public String getMethos() {
        return "bbs/drll/apply.json?";
    }

    @Override
    public BaseResponse paserJson(String json) {
        return JsonUtils.parseJson(json, BaseResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("fullName", fullName);
        params.put("phone", phone);
        params.put("uuid", uuid);
        params.put("content", content);
        params.put("page", "find_fnuser_coming_apply");
        return params;
    }

    @Override
    public BaseResponse getResponseData() {
        return super.getResponseData();
    }

    /**
     * Returns an empty array, where most sibling requests return null.
     */
    @Override
    protected Header[] getChildHeaders() {
        return new Header[0];
    }
}
