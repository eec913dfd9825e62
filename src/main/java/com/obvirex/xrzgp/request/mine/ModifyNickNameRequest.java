/*
 * Sends a new nickname to user/nickname/update.json and parses the reply as a plain BaseResponse.
 * The nickname is fixed at construction and is the only form parameter, with no page tag.
 */
package com.obvirex.xrzgp.request.mine;

import android.content.Context;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 修改昵称
 */
public class ModifyNickNameRequest extends ZCBaseRequest {
    private String nickname;
    public ModifyNickNameRequest(Context context, String nickname) {
        super(context);
        this.nickname = nickname;
    }

    @Override
    public String getMethos() {
        return "user/nickname/update.json?";
    }

    @Override
    public BaseResponse paserJson(String json) {
        return JsonUtils.parseJson(json, BaseResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        // The value is sent exactly as passed in; nothing here checks its length or content.
        params.put("nickname", nickname);
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        // Returns null rather than an empty array.
        return null;
    }

    @Override
    public BaseResponse getResponseData() {
        // No cast is needed, because paserJson already produces BaseResponse.
        return super.getResponseData();
    }

}
