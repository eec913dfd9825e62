/*
 * Saves one message notification setting as on or off through system/setmsg/save.json. The
 * constructor records which setting is changed and its new state. getChildParams sends both of
 * them, along with the device's JPush registration ID. Only a plain BaseResponse is parsed from
 * the reply.
 */
package com.obvirex.xrzgp.request.message;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class SettingMessageUpdateRequest extends ZCBaseRequest {
    private String setmsgId;
    private boolean isCheck;
    public SettingMessageUpdateRequest(Context context, String setmsgId, boolean isCheck) {
        super(context);
        this.setmsgId = setmsgId;
        this.isCheck = isCheck;
    }

    @Override
    public String getMethos() {
        return "system/setmsg/save.json?";
    }

    @Override
    public BaseResponse paserJson(String json) {
        return JsonUtils.parseJson(json, BaseResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page", "Setting_message");
        params.put("setmsgId", setmsgId);
        // The boolean is sent as a form value, the text true or false.
        params.put("isCheck", isCheck);
        // The registration ID is read each time the parameters are built, not in the constructor.
        // A registration that finishes after this object is created is therefore still sent.
        params.put("registrationID", JPushInterface.getRegistrationID(context));
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return new Header[0];
    }
}
