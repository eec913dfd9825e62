/*
 * Fetches one page of "way" messages from system/waymsg/list.json and parses the reply into a
 * MessageWayMyResponse. The page number comes from the constructor, and the page size comes from
 * getLimitNum, which is fixed at 15. getResponseData casts the stored result to the list type.
 */
package com.obvirex.xrzgp.request.message;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.message.MessageWayMyResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class MessageWayMyRequest extends ZCBaseRequest {
    private int pageNum;
    public MessageWayMyRequest(Context context, int pageNum) {
        super(context);
        this.pageNum = pageNum;
    }

    @Override
    public String getMethos() {
        return "system/waymsg/list.json?";
    }

    @Override
    public MessageWayMyResponse paserJson(String json) {
        return JsonUtils.parseJson(json, MessageWayMyResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page", "message_way_my");
        // The page number is sent as given; nothing here checks that it is positive.
        params.put("pageNum", pageNum);
        params.put("limit", getLimitNum());
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return new Header[0];
    }

    @Override
    public MessageWayMyResponse getResponseData() {
        // The cast fails with ClassCastException if the stored result is not a
        // MessageWayMyResponse.
        return  (MessageWayMyResponse)super.getResponseData();
    }
    @Override
    public int getLimitNum() {
        return 15;
    }
}
