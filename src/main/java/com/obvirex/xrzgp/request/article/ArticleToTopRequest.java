/*
 * Sets or clears the top flag of one article on the server. It sends the id, the flag as 1 or 0,
 * and this class's name as page, then parses the reply as a plain BaseResponse.
 */
package com.obvirex.xrzgp.request.article;

import android.content.Context;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ArticleToTopRequest extends ZCBaseRequest {
    private String id;
    private int isTop;

    public ArticleToTopRequest(Context context, String id, boolean isTop) {
        super(context);
        this.id = id;
        // The boolean is stored as an int so the parameter goes out as 1 for true and 0 for false.
        this.isTop = isTop ? 1 : 0;
    }

    @Override
    public String getMethos() {
        return "info/infoup.json?";
    }

    @Override
    public BaseResponse paserJson(String resultContent) {
        return JsonUtils.parseJson(resultContent, BaseResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("isTop", isTop);
        // The page parameter carries this request's fully qualified class name.
        params.put("page", getClass().getName());
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }

}
