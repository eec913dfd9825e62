/*
 * Requests the alert list of one portfolio and maps the JSON reply onto an HttpCombNoticeDataVo.
 * Only the portfolio id given to the constructor goes into the query, beside the fixed page
 * parameter. parser stores the object for getResponseData and returns its code. The cache hooks do
 * nothing, returning 0 and null.
 */
package com.ralrazo.storm.manager.http.interfaces.comb_detail;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombNoticeDataVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;

public class HttpCombNoticeDataInterface extends ZCBaseHttp {

    private HttpCombNoticeDataVo data;
    private String combId;
    private final static String pageName = "zu_he_xiang_qing";
    public HttpCombNoticeDataInterface(Context context, String combId) {
        super(context);
        this.combId = combId;
    }

    @Override
    public int autoCache(String res, String cacheRes) {
        return 0;
    }

    @Override
    public String buildParam() {

        // The id is the last parameter and is percent-encoded, so combId "x&y" becomes id=x%26y.
        return "http://app.portfolio.example/xrz-app-web" + "/portfolio/alert/list.json?page=" + pageName + "&" +
            ("id=" + Uri.encode(combId));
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
        try {
            data = JSON.parseObject(res,HttpCombNoticeDataVo.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("debug", "exception = " + e.getMessage());
            return HTTPERROR_PARSERERROR;
        }

        // A null parse result is treated as a parse error; otherwise the server code is passed
        // through unchanged.
        return data == null ? HTTPERROR_PARSERERROR : data.getCode();
    }

    @Override
    public HttpCombNoticeDataVo getResponseData() {
        return data;
    }
}
