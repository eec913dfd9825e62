/*
 * Lists comments for a portfolio, capped by a limit that defaults to 4 and can be changed with
 * setLimit, and parses the reply into an HttpCombViewPointVo. The id goes in as portfolioId, not
 * as id like the sibling requests. parser stores the object and returns the server code, and
 * getResponseData returns that object. The cache hooks return 0 or null.
 */
package com.ralrazo.storm.manager.http.interfaces.comb_detail;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombViewPointVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;

public class HttpCombViewPointInterface extends ZCBaseHttp {

    private HttpCombViewPointVo data;
    private String combId;
    // default value
    private int limit = 4;
    private static final String pageName = "zu_he_xiang_qing";
    public HttpCombViewPointInterface(Context context, String combId) {
        super(context);
        this.combId = combId;
    }

    /**
     * buildParam reads the field each time it runs, so a new limit applies only to addresses built
     * after this call. The value is not checked, so 0 or a negative number is sent as given.
     */
    public void setLimit(int limit){
        this.limit = limit;
    }

    @Override
    public int autoCache(String res, String cacheRes) {
        return 0;
    }

    @Override
    public String buildParam() {

        // With the default limit and combId "9", the query ends in portfolioId=9&limit=4.
        return "http://app.portfolio.example/xrz-app-web" + "/portfolio/comment/list.json?page=" + pageName + "&" +
             ("portfolioId=" + Uri.encode(combId)) + "&limit=" + limit;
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
        int code = HTTPERROR_PARSERERROR;
        try {
            data = JSON.parseObject(res,HttpCombViewPointVo.class);
            // A null result throws here, and the catch reports it as HTTPERROR_PARSERERROR.
            code = data.getCode();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("debug", "exception = " + e.getMessage());
            return HTTPERROR_PARSERERROR;
        }

        return code;
    }

    @Override
    public HttpCombViewPointVo getResponseData() {
        return data;
    }
}
