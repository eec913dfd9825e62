/*
 * Reports a post or a comment, chosen by type, and parses the reply as a plain BaseResponse. An
 * optional reason can go with the report. The two constants supply the type strings "post" and
 * "comment", but any other string is forwarded as well.
 */
package com.obvirex.xrzgp.request.find;

import android.content.Context;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FindJuBaoRequest extends ZCBaseRequest {
    private String uuid;
    private String type;
    private String reason;

    public static final String TYPE_POSTCARD = "post";     //帖子
    public static final String TYPE_COMMUNITY = "comment"; //评论

    public FindJuBaoRequest(Context context, String uuid, String type, String reason) {
        super(context);
        this.uuid = uuid;
        this.type = type;
        this.reason = reason;
    }

    @Override
    public String getMethos() {
        return "bbs/report.json?";
    }

    @Override
    public BaseResponse paserJson(String json) {
        return JsonUtils.parseJson(json,BaseResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page", "FindJuBaoRequest");
        params.put("uuid", uuid);
        params.put("type", type);
        // A null reason leaves the key out entirely, while an empty string is still sent.
        if (reason != null) {
            params.put("reason", reason);
        }
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }
}
