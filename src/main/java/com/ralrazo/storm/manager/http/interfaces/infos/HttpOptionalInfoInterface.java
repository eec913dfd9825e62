/*
 * Requests one page of an info list and parses the JSON reply with fastjson into
 * HttpOptionalInfoVo, keeping first-page state in ConfigManager. On page 1 buildParam adds the
 * stored date as If-Modified-Since, parser saves the reply's Last-Modified value when the code is
 * 0, and autoCache stores the raw body that getCacheContent returns; later pages do neither.
 * config exists only when a non-null Context was passed, and no method here checks it.
 */
package com.ralrazo.storm.manager.http.interfaces.infos;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.info.HttpOptionalInfoVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.config.ConfigManager;

import java.util.HashMap;

public class HttpOptionalInfoInterface extends ZCBaseHttp {
    private static final String pageName = "zi_xuan_zi_xun";
    private HttpOptionalInfoVo data;
    private ConfigManager config;

    private int pageNum;
    private String endId;

    public HttpOptionalInfoInterface(Context context, int pageNum, String endId) {
        super(context);
        if (context != null) {
            config = new ConfigManager(context);
        }
        this.pageNum = pageNum;
        this.endId = endId;
    }

    @Override
    public int autoCache(String url, String cache) {
        // Only a non-empty page-1 body is written, replacing the previous copy; 0 is returned
        // whatever happens.
        if (pageNum == 1 && cache != null && cache.length() > 0) {

            config.setStringValue("cache_content_" + pageName, cache);
        }

        return 0;
    }

    @Override
    public HttpOptionalInfoVo getResponseData() {
        return data;
    }

    @Override
    public String buildParam() {

        if (pageNum == 1) {
            HashMap<String, String> headers = new HashMap<String, String>();
            String headerContent = config.getStringValue("optionalinfo_modified-since");
            // Only null is tested, so an empty stored value still puts an empty If-Modified-Since
            // entry into the header map.
            if (headerContent != null) {
                headers.put("If-Modified-Since", headerContent);
                setHeader(headers);
            }
        }

        // A null endId becomes an empty value: pageNum 2 with endId null ends in pageNum=2&endId=.
        return "http://app.server.example/xrz-app-web/info/personal.json?page=" + pageName + "&pageNum=" + pageNum + "&" + "endId=" + (endId == null ? "" : endId);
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
            data = JSON.parseObject(str, HttpOptionalInfoVo.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("exception = " + e.getMessage());
            return HTTPERROR_PARSERERROR;
        }

        // Errors while saving Last-Modified, including a null data, are printed and swallowed; the
        // return below then maps null to a parse error.
        try {
            if (data.getCode() == 0) {
                if (pageNum == 1 && !StringUtil.isNullOrEmpty(getHeaderLastModified())) {
                    config.setStringValue("optionalinfo_modified-since", getHeaderLastModified());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data == null ? HTTPERROR_PARSERERROR : data.getCode();
    }

    public void clearCacheHeader() {
        config.setStringValue("optionalinfo_modified-since",
                null);
    }
}
