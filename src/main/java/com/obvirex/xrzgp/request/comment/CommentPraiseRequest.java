/*
 * Sends a praise action for the comment with the given uuid and parses the reply as a plain
 * BaseResponse. The page tag and the type value both come from the caller and are forwarded
 * unchanged. This class gives type no fixed set of values.
 */
package com.obvirex.xrzgp.request.comment;

import android.content.Context;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class CommentPraiseRequest extends ZCBaseRequest {
    private String page;
    private String uuid;
    private String type;

    public CommentPraiseRequest(Context context, String page, String uuid, String type) {
        super(context);
        this.page = page;
        this.uuid = uuid;
        this.type = type;
    }

    @Override
    public String getMethos() {
        return "portfolio/comment/praise.json?";
    }

    @Override
    public BaseResponse paserJson(String json) {
        return JsonUtils.parseJson(json, BaseResponse.class);
    }

    /**
     * Unlike most sibling requests, the page value here comes from the caller rather than a fixed
     * tag.
     */
    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("uuid", uuid);
        params.put("type", type);
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }
}
