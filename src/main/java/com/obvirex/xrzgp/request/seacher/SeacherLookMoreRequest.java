/*
 * Builds the query for the searchAll.json endpoint directly on BaseRequest. It sends the search
 * text, a result type, a fixed page tag and a fixed limit. Unlike ZCSeacherLookMoreRequest, it
 * defines getParams and getHeaders itself, takes no Context and has no paserJson.
 */
package com.obvirex.xrzgp.request.seacher;

import com.obvirex.xrzgp.request.BaseRequest;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * Function:搜索更多请求
 */
public class SeacherLookMoreRequest extends BaseRequest {

    private String q;
    /**
     * Always 25, because the initializer and the constructor both set it and nothing else changes
     * it, so every request sends limit=25.
     */
    private int limit = 25;
    private String page = "searchLookMore";
    private String type;

    public SeacherLookMoreRequest(String q, String type) {
        this.q = q;
        this.limit = 25;
        this.type = type;
    }

    @Override
    public String getMethos() {
        return "portfolio/searchAll.json?";
    }

    @Override
    public RequestParams getParams() {
        RequestParams p = new RequestParams();
        p.put("page", page);
        p.put("q", q);
        p.put("limit", limit);
        p.put("type", type);
        return p;
    }

    @Override
    public Header[] getHeaders() {
        return null;
    }
}
