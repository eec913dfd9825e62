/*
 * Loads the detail record of one portfolio and parses it into an HttpCombinationDetailVo. The
 * request carries the portfolio id plus two flags, personal and search, both fixed at
 * construction. parser keeps the parsed object in data for getResponseData and returns the server
 * code. On any failure it falls back to HTTPERROR_PARSERERROR, and no response is cached.
 */
package com.ralrazo.storm.manager.http.interfaces.comb_detail;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;

public class HttpCombDetailInterface extends ZCBaseHttp {

    private HttpCombinationDetailVo data;
    private String combId;
    /**
     * Sent as personal=true or personal=false.
     */
    private boolean isPersonal;
    private boolean isFromSearch = false;

    private static final String pageName = "zu_he_xiang_qing";
    public HttpCombDetailInterface(Context context, String combId,boolean isPersonal,boolean isFromSearch) {
        super(context);
        this.combId = combId;
        this.isFromSearch = isFromSearch;
        this.isPersonal = isPersonal;
    }

    @Override
    public int autoCache(String res, String cacheRes) {
        return 0;
    }

    @Override
    public String buildParam() {

        // Parameters follow the order id, personal, search, for example
        // id=7&personal=true&search=false.
        return "http://app.portfolio.example/xrz-app-web" +
            "/portfolio/detail.json?page=" + pageName + "&" +
            ("id=" + Uri.encode(combId) +"&personal="+isPersonal + "&search=" +isFromSearch);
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
        // Starts as the error code, though each path below either overwrites it or returns early.
        int code = HTTPERROR_PARSERERROR;
        try {
            data = JSON.parseObject(res,HttpCombinationDetailVo.class);
            // If parseObject returns null, this call throws NullPointerException, which the catch
            // turns into HTTPERROR_PARSERERROR; data is then left null.
            code = data.getCode();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("debug", "exception = " + e.getMessage());
            return HTTPERROR_PARSERERROR;
        }

        return code;
    }

    @Override
    public HttpCombinationDetailVo getResponseData() {
        return data;
    }
}
