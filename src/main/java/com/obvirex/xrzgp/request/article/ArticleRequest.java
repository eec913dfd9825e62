/*
 * Fetches one page of articles, either the user's own list or another user's. The endpoint is
 * chosen from fnuserId and the login state, and the reply is parsed into an ArticleResponse.
 * pageNum and limit are sent as given, and fnuserId is added only when it is non-empty.
 */
package com.obvirex.xrzgp.request.article;

import android.content.Context;

import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.article.ArticleResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ArticleRequest extends ZCBaseRequest {
    private String page;
    /**
     * Holds the same context as the base field; isLoginUser reads this copy.
     */
    private Context context;
    private String fnuserId;
    private int pageNum;
    private int limit;

    public ArticleRequest(Context context, String page, String fnuserId,
            int pageNum, int limit) {
        super(context);
        this.page = page;
        this.context = context;
        this.fnuserId = fnuserId;
        this.pageNum = pageNum;
        this.limit = limit;
    }

    @Override
    public String getMethos() {
        // Evaluated on each getUrl call, so a change in login state between calls changes the
        // endpoint.
        return isLoginUser() ? "info/my/infos.json?" : "info/his/infos.json?";
    }

    /**
     * True only when fnuserId is null or empty and AppXrzUser reports isFnuser. For example, a
     * null fnuserId without isFnuser gives false, so the his endpoint is used and no fnuserId
     * parameter is sent.
     */
    private boolean isLoginUser() {
        return StringUtil.isNullOrEmpty(fnuserId)
                && AppXrzUser.getInstance(context).isFnuser();
    }

    @Override
    public ArticleResponse paserJson(String resultContent) {
        return JsonUtils.parseJson(resultContent, ArticleResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pageNum", pageNum);
        params.put("limit", limit);
        if (!StringUtil.isNullOrEmpty(fnuserId)) {
            params.put("fnuserId", fnuserId);
        }
        return params;
    }

    @Override
    public ArticleResponse getResponseData() {
        // The cast holds because paserJson returns an ArticleResponse, but it still throws if no
        // response has been recorded yet.
        return (ArticleResponse) super.getResponseData();
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }
}
