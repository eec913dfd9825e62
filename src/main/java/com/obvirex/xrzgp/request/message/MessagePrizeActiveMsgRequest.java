/*
 * Fetches one page of activity messages from system/activitymsg/list.json and parses the JSON body
 * into a MessagePrizeActiveMsgResponse. It works the same way as the other paged message lists:
 * the constructor fixes the page number, getChildParams adds a page tag and a page size of 15 from
 * getLimitNum, and getResponseData casts the stored result.
 */
package com.obvirex.xrzgp.request.message;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.message.MessagePrizeActiveMsgResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class MessagePrizeActiveMsgRequest extends ZCBaseRequest {
    private int pageNum;
    public MessagePrizeActiveMsgRequest(Context context, int pageNum) {
        super(context);
        this.pageNum = pageNum;
    }

    @Override
    public String getMethos() {
        return "system/activitymsg/list.json?";
    }

    @Override
    public MessagePrizeActiveMsgResponse paserJson(String json) {
        return JsonUtils.parseJson(json, MessagePrizeActiveMsgResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        // This page tag is the only parameter that sets this request apart from the other paged
        // message lists, apart from the endpoint path.
        params.put("page", "message_activity_msg");
        params.put("pageNum", pageNum);
        params.put("limit", getLimitNum());
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return new Header[0];
    }

    @Override
    public MessagePrizeActiveMsgResponse getResponseData() {
        // A null stored result is returned as null; any result type other than
        // MessagePrizeActiveMsgResponse makes the cast throw.
        return  (MessagePrizeActiveMsgResponse)super.getResponseData();
    }
    @Override
    public int getLimitNum() {
        return 15;
    }
}
