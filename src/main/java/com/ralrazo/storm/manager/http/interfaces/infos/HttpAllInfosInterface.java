/*
 * Requests one page of an info list and parses the JSON reply with fastjson into HttpAllInfoVo,
 * keeping first-page state in ConfigManager. For page 1, buildParam attaches the stored date as an
 * If-Modified-Since header, parser saves the reply's Last-Modified value once the code is 0, and
 * autoCache writes the raw body under a key that getCacheContent reads back. Later pages send no
 * conditional header and store nothing. config is created only for a non-null Context, and
 * clearCacheHeader is the only method that checks it.
 */
package com.ralrazo.storm.manager.http.interfaces.infos;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.info.HttpAllInfoVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.config.ConfigManager;

import java.util.HashMap;

public class HttpAllInfosInterface extends ZCBaseHttp {
    /**
     * Used both as the suffix of the cache key and as the page query parameter.
     */
    private static final String pageName = "infoAll";
    private HttpAllInfoVo data;
    private ConfigManager config;

    private int pageNum;
    private String endId;

    public HttpAllInfosInterface(Context context, int pageNum, String endId) {
        super(context);
        if (context != null) {
            config = new ConfigManager(context);
        }
        this.pageNum = pageNum;
        this.endId = endId;
    }

    @Override
    public int autoCache(String url, String cache) {
        // Each page-1 body replaces the last one, so the stored copy is the newest first page;
        // null or empty bodies leave it untouched, and 0 is returned in every case.
        if (pageNum == 1 && cache != null && cache.length() > 0) {
            config.setStringValue("cache_content_" + pageName, cache);
        }
        return 0;
    }

    @Override
    public HttpAllInfoVo getResponseData() {
        return data;
    }

    @Override
    public String buildParam() {
        if (pageNum == 1) {
            HashMap<String, String> headers = new HashMap<String, String>();
            String headerContent = config.getStringValue("allinfo_modified-since");
            if (headerContent != null) {
                headers.put("If-Modified-Since", headerContent);
                setHeader(headers);
            }
        }

        // A null endId is sent as an empty value: pageNum 2 with endId null ends in
        // pageNum=2&endId=.
        return "http://app.server.example/xrz-app-web/info/all.json?page=" + pageName + "&pageNum=" + pageNum + "&" + "endId=" + (endId == null ? "" : endId);
    }

    @Override
    public int parser(String str) {
        try {
            data = JSON.parseObject(str, HttpAllInfoVo.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("exception = " + e.getMessage());
            return HTTPERROR_PARSERERROR;
        }

        try {
            if (data.getCode() == 0) {
                if (pageNum == 1 && !StringUtil.isNullOrEmpty(getHeaderLastModified())) {
                    config.setStringValue("allinfo_modified-since", getHeaderLastModified());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // fastjson can return null without throwing; getCode in the try above then fails and is
        // caught, and this line turns the null into a parse error.
        return data == null ? HTTPERROR_PARSERERROR : data.getCode();
    }

    @Override
    public String getCacheUrl() {
        return null;
    }

    @Override
    public String getCacheContent(String url) {
        return config.getStringValue("cache_content_" + pageName);
    }

    public void clearCacheHeader() {
        if (config != null) config.setStringValue("allinfo_modified-since",
                null);
    }
}
