/*
 * Fetches one comment, addressed by its uuid rather than by a portfolio id, and parses the reply
 * into an HttpCombViewPointDetailVo. buildParam places the encoded uuid in the query, and parser
 * stores the object and returns the server code. getResponseData exposes the stored object.
 * Nothing is cached.
 */
package com.ralrazo.storm.manager.http.interfaces.comb_detail;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombViewPointDetailVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;

public class HttpCombViewPointDetailnterface extends ZCBaseHttp {

    private HttpCombViewPointDetailVo data;
    private String uuid;

    private final static String pageName = "zu_he_xiang_qing";
    public HttpCombViewPointDetailnterface(Context context, String uuid) {
        super(context);
        this.uuid = uuid;
    }

    @Override
    public int autoCache(String res, String cacheRes) {
        return 0;
    }

    @Override
    public String buildParam() {

        // The uuid is the only value the caller supplies, and it is percent-encoded before it is
        // appended.
        return "http://app.portfolio.example/xrz-app-web" + "//portfolio/comment/detail.json?page=" + pageName + "&" +
            ("uuid=" + Uri.encode(uuid));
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
        // This value is returned only if the try block completes, and that block also replaces it
        // with the server code.
        int code = HTTPERROR_PARSERERROR;
        try {
            data = JSON.parseObject(res,HttpCombViewPointDetailVo.class);
            // A null parse result makes this line throw, and the catch below reports
            // HTTPERROR_PARSERERROR, so code is never read from a missing object.
            code = data.getCode();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("debug", "exception = " + e.getMessage());
            return HTTPERROR_PARSERERROR;
        }

        return code;
    }

    @Override
    public HttpCombViewPointDetailVo getResponseData() {
        return data;
    }
}
