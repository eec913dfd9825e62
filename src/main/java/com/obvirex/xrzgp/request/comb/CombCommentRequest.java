/*
 * Posts comment text on a portfolio and parses the reply as a plain BaseResponse with no typed
 * payload. The portfolio id is an int here, unlike the String ids used by the adjustment requests.
 */
package com.obvirex.xrzgp.request.comb;

import android.content.Context;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class CombCommentRequest extends ZCBaseRequest {
    /**
     * Put into RequestParams as an int, which RequestParams turns into text.
     */
    private int portfolioId;
    private String content;


    public CombCommentRequest(Context context, int portfolioId, String content) {
        super(context);
        this.portfolioId = portfolioId;
        this.content = content;
    }

    @Override
    public String getMethos() {
        return "portfolio/comment/save.json?";
    }

    @Override
    public BaseResponse paserJson(String json) {
        return JsonUtils.parseJson(json, BaseResponse.class);
    }

    /**
     * Both values go out as given. This class makes no check for an empty comment.
     */
    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page", "comb_comment");
        params.put("portfolioId", portfolioId);
        params.put("content", content);
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }
}
