/*
 * Loads the user's message notification settings from system/setmsg/list.json and parses them into
 * a SettingMessageResponse. The request has no state of its own, so every instance sends the same
 * single page tag.
 */
package com.obvirex.xrzgp.request.message;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.message.SettingMessageResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class SettingMessageRequest extends ZCBaseRequest {


    public SettingMessageRequest(Context context) {
        super(context);
    }

    @Override
    public String getMethos() {
        return "system/setmsg/list.json?";
    }

    @Override
    public SettingMessageResponse paserJson(String json) {
        return JsonUtils.parseJson(json, SettingMessageResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        // This tag has the same value as the one sent by the save request for these settings.
        params.put("page", "Setting_message");
        return params;
    }

    @Override
    public SettingMessageResponse getResponseData() {
        // A non-null result of any other type makes this cast throw.
        return  (SettingMessageResponse)super.getResponseData();
    }

    @Override
    protected Header[] getChildHeaders() {
        return new Header[0];
    }

}
