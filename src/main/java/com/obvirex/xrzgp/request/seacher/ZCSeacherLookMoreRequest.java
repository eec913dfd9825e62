/*
 * Sends the same search-more query as SeacherLookMoreRequest, but builds it on ZCBaseRequest with
 * a Context. The four parameters come from getChildParams. paserJson turns the reply text into a
 * SeacherAllResponse through JsonUtils. getResponseData narrows the inherited result to that type
 * so callers need no cast.
 */
package com.obvirex.xrzgp.request.seacher;

import android.content.Context;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.seacher.SeacherAllResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * Function:搜索更多请求
 */
public class ZCSeacherLookMoreRequest extends ZCBaseRequest {

    private String q;
    /**
     * Fixed at 25, because nothing here changes it after construction. The page tag is likewise
     * always searchLookMore.
     */
    private int limit = 25;
    private String page = "searchLookMore";
    private String type;

    public ZCSeacherLookMoreRequest(Context context, String q, String type) {
        super(context);

        this.q = q;
        this.limit = 25;
        this.type = type;
    }

    @Override
    public String getMethos() {
        return "portfolio/searchAll.json?";
    }

    @Override
    public Header[] getHeaders() {
        return null;
    }

    @Override
    public BaseResponse paserJson(String jsonResponse) {
        return JsonUtils.parseJson(jsonResponse, SeacherAllResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams p = new RequestParams();
        p.put("page", page);
        p.put("q", q);
        p.put("limit", limit);
        p.put("type", type);
        return p;
    }

    @Override
    protected org.apache.http.Header[] getChildHeaders() {
        return null;
    }

    @Override
    public SeacherAllResponse getResponseData() {
        // The cast throws ClassCastException if the stored response is not a SeacherAllResponse; a
        // null result passes through as null.
        return (SeacherAllResponse) super.getResponseData();
    }
}
