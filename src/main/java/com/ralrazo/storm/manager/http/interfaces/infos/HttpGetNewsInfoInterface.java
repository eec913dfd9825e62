/*
 * Fetches the detail of one info item by infoId and parses the JSON reply with fastjson into
 * HttpInfoDetailIndexVo. No caching is done: autoCache only returns 0, and both cache methods
 * return null. parser returns the reply's code, or HTTPERROR_PARSERERROR when parsing throws or
 * yields null, and getResponseData hands back the parsed object.
 */
package com.ralrazo.storm.manager.http.interfaces.infos;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.info.HttpInfoDetailIndexVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;

public class HttpGetNewsInfoInterface extends ZCBaseHttp {

    private static final String pageName = "zi_zuan_xiang_qing";
    private HttpInfoDetailIndexVo data;

    private String infoId;

    public HttpGetNewsInfoInterface(Context context, String infoId) {
        super(context);
        this.infoId = infoId;
    }

    @Override
    public int autoCache(String url, String cache) {
        return 0;
    }

    @Override
    public HttpInfoDetailIndexVo getResponseData() {
        return data;
    }

    @Override
    public String buildParam() {
        // infoId is appended unencoded, so a null id is sent as the text null.
        return "http://app.server.example/xrz-app-web/info/column.json?page=" + pageName + "&id=" + infoId;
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
            data = JSON.parseObject(str, HttpInfoDetailIndexVo.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("exception = " + e.getMessage());
            return HTTPERROR_PARSERERROR;
        }

        return data == null ? HTTPERROR_PARSERERROR : data.getCode();

    }
}
