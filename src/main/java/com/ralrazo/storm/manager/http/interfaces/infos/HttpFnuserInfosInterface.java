/*
 * Requests one page of an info list and parses the JSON reply with fastjson into HttpFnuserInfoVo.
 * Page 1 alone carries a conditional request: buildParam sends the stored date as
 * If-Modified-Since, parser saves the reply's Last-Modified value on code 0, and autoCache stores
 * the raw body that getCacheContent later returns. clearCacheHeader sets the stored date to null
 * and is the only method that checks config exists.
 */
package com.ralrazo.storm.manager.http.interfaces.infos;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.info.HttpFnuserInfoVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.config.ConfigManager;

import java.util.HashMap;

public class HttpFnuserInfosInterface extends ZCBaseHttp {

    private static final String pageName = "fnuser_info";
    private HttpFnuserInfoVo data;
    private ConfigManager config;

    private int pageNum;

    public HttpFnuserInfosInterface(Context context, int pageNum) {
        super(context);
        if (context != null) {
            config = new ConfigManager(context);
        }
        this.pageNum = pageNum;
    }

    @Override
    public int autoCache(String url, String cache) {
        // Later pages are never written, so the stored body is the last non-empty first page
        // received; 0 is returned either way.
        if (pageNum == 1 && cache != null && cache.length() > 0) {

            config.setStringValue("cache_content_" + pageName, cache);
        }

        return 0;
    }

    @Override
    public HttpFnuserInfoVo getResponseData() {
        return data;
    }


    @Override
    public String buildParam() {
        if (pageNum == 1) {
            HashMap<String, String> headers = new HashMap<String, String>();
            String headerContent = config.getStringValue("fnuser_info_modified-since");
            // Unlike a plain null test, this also skips an empty stored value, so no blank
            // If-Modified-Since entry is added.
            if (!StringUtil.isNullOrEmpty(headerContent)) {
                headers.put("If-Modified-Since", headerContent);
                setHeader(headers);
            }
        }

        // The URL carries only pageName and pageNum, with no endId.
        return "http://app.server.example/xrz-app-web/info/drzl.json?page=" + pageName + "&pageNum=" + pageNum;
    }

    @Override
    public String getCacheUrl() {
        return null;
    }

    @Override
    public String getCacheContent(String url) {
        return config.getStringValue("cache_content_" + pageName);
    }

    @Override
    public int parser(String str) {


        try {
            data = JSON.parseObject(str, HttpFnuserInfoVo.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("exception = " + e.getMessage());
            return HTTPERROR_PARSERERROR;
        }

        try {
            if (data.getCode() == 0) {
                if (pageNum == 1 && !StringUtil.isNullOrEmpty(getHeaderLastModified())) {
                    config.setStringValue("fnuser_info_modified-since", getHeaderLastModified());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null parse result makes getCode in the try above fail and get caught; this line then
        // reports the null as a parse error.
        return data == null ? HTTPERROR_PARSERERROR : data.getCode();
    }

    public void clearCacheHeader() {
        if (config != null) config.setStringValue("fnuser_info_modified-since",
                null);
    }

}
