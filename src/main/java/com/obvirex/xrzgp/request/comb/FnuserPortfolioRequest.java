/*
 * Loads a page of a fnuser's portfolios from one of two endpoints: the signed-in user's own list
 * or another user's list. The choice rests on isLoginUser, which reads fnuserId and the AppXrzUser
 * singleton through the stored Context. getChildParams adds fnuserId only when it is non-empty, so
 * an empty id never reaches the query on either endpoint.
 */
package com.obvirex.xrzgp.request.comb;

import android.content.Context;

import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.comb.FnuserPortfoliosResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FnuserPortfolioRequest extends ZCBaseRequest {
    private String page;
    private String fnuserId;
    private int pageNum;
    private int limit;
    private boolean search;
    /**
     * Kept as a field because isLoginUser needs it for the AppXrzUser lookup after construction.
     */
    private Context context;

    public FnuserPortfolioRequest(Context context, String page, String fnuserId, int pageNum, int limit, boolean search) {
        super(context);
        this.context = context;
        this.page = page;
        this.fnuserId = fnuserId;
        this.pageNum = pageNum;
        this.limit = limit;
        this.search = search;
    }

    @Override
    public String getMethos() {
        if (isLoginUser()) {
            return "fnuser/my/portfolio/list.json?";
        }
        return "fnuser/portfolio/list.json?";
    }

    /**
     * True only when no fnuserId is given and the signed-in account is a fnuser. For example, ""
     * with a fnuser login gives the my/portfolio path. "" with any other login gives the public
     * path with no id sent.
     */
    private boolean isLoginUser() {
        return StringUtil.isNullOrEmpty(fnuserId) && AppXrzUser.getInstance(context).isFnuser();
    }

    @Override
    public FnuserPortfoliosResponse paserJson(String json) {
        return JsonUtils.parseJson(json,FnuserPortfoliosResponse.class);
    }

    @Override
    public FnuserPortfoliosResponse getResponseData() {
        return (FnuserPortfoliosResponse) super.getResponseData();
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page", page);
        if (!StringUtil.isNullOrEmpty(fnuserId)) {
            params.put("fnuserId", fnuserId);
        }
        // pageNum and limit are sent as given, with no range check here.
        params.put("pageNum", pageNum);
        params.put("limit", limit);
        params.put("search", Boolean.valueOf(search));
        return params;
    }

    @Override
    protected Header[] getChildHeaders() {
        return null;
    }
}
