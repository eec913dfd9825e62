/*
 * Queries the praised endpoint for one info item by infoId and parses the JSON reply with fastjson
 * into HttpInfoLikeVo. Nothing is cached: autoCache returns 0 and both cache methods return null.
 */
package com.ralrazo.storm.manager.http.interfaces.infos;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.info.HttpInfoLikeVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;

public class HttpInfoLikeInterface extends ZCBaseHttp {

    private static final String pageName = "zi_zuan_xiang_qing";
    private HttpInfoLikeVo data;

    private String infoId;

    public HttpInfoLikeInterface(Context context, String infoId) {
        super(context);
        this.infoId = infoId;
    }

    @Override
    public int autoCache(String url, String cache) {
        return 0;
    }

    @Override
    public HttpInfoLikeVo getResponseData() {
        return data;
    }

    @Override
    public String buildParam() {
        // infoId is appended unencoded, so a null id is sent as the text null.
        return "http://app.server.example/xrz-app-web/info/praised.json?page=" + pageName + "&id=" + infoId;
    }

    @Override
    public String getCacheUrl() {
        return null;
    }

    @Override
    public String getCacheContent(String url) {
        return null;
    }

    @Override
    public int parser(String str) {

        try {
            data = JSON.parseObject(str, HttpInfoLikeVo.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("exception = " + e.getMessage());
            return HTTPERROR_PARSERERROR;
        }

        // A null parse result, which fastjson can return without throwing, is reported as
        // HTTPERROR_PARSERERROR; otherwise the reply's own code is passed on.
        return data == null ? HTTPERROR_PARSERERROR : data.getCode();
    }
}
