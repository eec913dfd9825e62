/*
 * Submits the contact details for claiming a prize to system/prize.json and reads back only a
 * plain BaseResponse. The uuid, full name, phone and address are captured once in the constructor
 * and sent unchanged as form fields, together with a fixed page tag. Unlike the message list
 * requests, it sends no page number or limit.
 */
package com.obvirex.xrzgp.request.message;

import android.content.Context;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class MessagePrizeRequest extends ZCBaseRequest {
    private String uuid, fullName, phone, address;
    public MessagePrizeRequest(Context context, String uuid, String fullName, String phone, String address) {
        super(context);
        this.uuid = uuid;
        this.fullName = fullName;
        this.phone = phone;
        this.address = address;
    }

    @Override
    public String getMethos() {
        return "system/prize.json?";
    }

    @Override
    public BaseResponse paserJson(String json) {
        return JsonUtils.parseJson(json, BaseResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        // Each value is put exactly as it was passed to the constructor, with no trimming or
        // checking here.
        params.put("uuid", uuid);
        params.put("fullName", fullName);
        params.put("phone", phone);
        params.put("address", address);
        params.put("page", "message_prize");
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return new Header[0];
    }

    @Override
    public BaseResponse getResponseData() {
        // No cast is needed, because paserJson already yields the base type BaseResponse.
        return super.getResponseData();
    }
}
