/*
 * Sends an article id to the delete endpoint with no headers and parses the reply as a plain
 * BaseResponse.
 */
package com.obvirex.xrzgp.request.article;

import android.content.Context;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 删除文章
 */
public class ArticleDeleteRequest extends ZCBaseRequest {

    /**
     * Stored as given and sent as the id parameter.
     */
    private String id;

    public ArticleDeleteRequest(Context context, String id) {
        super(context);
        this.id = id;
    }

    @Override
    public String getMethos() {
        // The trailing question mark is part of the path; getUrl appends the whole string to the
        // host.
        return "info/delete.json?";
    }

    @Override
    public BaseResponse paserJson(String resultContent) {
        return JsonUtils.parseJson(resultContent, BaseResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        // The page parameter carries this request's fully qualified class name.
        params.put("page", getClass().getName());
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }
}
