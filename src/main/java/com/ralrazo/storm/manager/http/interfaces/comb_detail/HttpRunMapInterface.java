/*
 * Requests income data for a portfolio and parses the JSON reply into an HttpRunMapVo. The
 * constructor fixes the id and a search flag, and buildParam writes both as query parameters.
 * parser stores the object and returns the server code, and getResponseData returns that stored
 * object. The cache hooks return 0 or null, so no response is cached.
 */
package com.ralrazo.storm.manager.http.interfaces.comb_detail;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.comb_detail.HttpRunMapVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;

public class HttpRunMapInterface extends ZCBaseHttp {

    private HttpRunMapVo data;
    private String combId;
    private boolean isFromSearch = false;
    private static final String pageName = "zu_he_xiang_qing";
    public HttpRunMapInterface(Context context, String combId,boolean isFromSearch) {
        super(context);
        this.isFromSearch = isFromSearch;
        this.combId = combId;
    }

    @Override
    public int autoCache(String res, String cacheRes) {
        return 0;
    }

    @Override
    public String buildParam() {

        // For example, combId "5" with isFromSearch true gives id=5&search=true after the page
        // parameter.
        return "http://app.portfolio.example/xrz-app-web" + "/portfolio/income.json?page=" + pageName + "&" +
            ("id=" + Uri.encode(combId) +"&search="+isFromSearch);
    }

    @Override
    public String getCacheContent(String res) {
        return null;
    }

    @Override
    public String getCacheUrl() {
        return null;
    }

    @Override
    public int parser(String res) {
        // On an exception, data keeps its earlier value; on a null result it becomes null and the
        // error code is returned.
        try {
            data = JSON.parseObject(res,HttpRunMapVo.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("debug", "exception = " + e.getMessage());
            return HTTPERROR_PARSERERROR;
        }

        return data == null ? HTTPERROR_PARSERERROR : data.getCode();
    }

    @Override
    public HttpRunMapVo getResponseData() {
        return data;
    }
}
