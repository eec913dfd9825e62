/*
 * Fetches one page of the user's reply messages from system/myreplymsg/list.json and parses the
 * JSON body into a MessageMyReplayResponse. The page number is fixed when the request is built.
 * getChildParams sends that page number, a page tag and the page size from getLimitNum.
 * getResponseData hands back the stored result with its list-specific type.
 */
package com.obvirex.xrzgp.request.message;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.message.MessageMyReplayResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class MessageMyReplayRequest extends ZCBaseRequest {
    private int pageNum;
    public MessageMyReplayRequest(Context context, int pageNum) {
        super(context);
        this.pageNum = pageNum;
    }

    @Override
    public String getMethos() {
        return "system/myreplymsg/list.json?";
    }

    @Override
    public MessageMyReplayResponse paserJson(String json) {
        return JsonUtils.parseJson(json, MessageMyReplayResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page", "message_my_replay");
        params.put("pageNum", pageNum);
        // The size comes through getLimitNum rather than a literal, so overriding getLimitNum
        // changes the value sent here too; with the override below each page asks for 15 items.
        params.put("limit", getLimitNum());
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return new Header[0];
    }

    @Override
    public MessageMyReplayResponse getResponseData() {
        // The cast throws ClassCastException if the stored result is any other type; a null result
        // passes through as null.
        return  (MessageMyReplayResponse)super.getResponseData();
    }
    @Override
    public int getLimitNum() {
        return 15;
    }
}
