/*
 * Requests a date-keyed list of grouped info items and parses the JSON reply with fastjson into
 * HttpCommentEcoVo. An empty lastDate marks the first request: only then does buildParam send the
 * stored date as If-Modified-Since, parser save the reply's Last-Modified value on code 0, and
 * autoCache store the raw body that getCacheContent returns. A non-empty lastDate adds a date
 * parameter and skips all three. getAllData flattens the parsed groups into one list.
 */
package com.ralrazo.storm.manager.http.interfaces.infos;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.info.HttpCommentEcoBeanHeaderVo;
import com.ralrazo.storm.entity.http.info.HttpCommentEcoVo;
import com.ralrazo.storm.entity.info.InfoDetailBean;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.config.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HttpCommentEcoInterface extends ZCBaseHttp {
    private static final String pageName = "infoCjdp";
    private HttpCommentEcoVo data;
    private ConfigManager config;

    /**
     * Must be non-null, since length() is called on it before any null test; when non-empty it
     * needs at least eight characters for the substring in buildParam.
     */
    private String lastDate;
    private String endId;

    public HttpCommentEcoInterface(Context context, String lastDate, String endId) {
        super(context);
        if (context != null) {
            config = new ConfigManager(context);
        }
        this.lastDate = lastDate;
        this.endId = endId;
    }

    @Override
    public int autoCache(String url, String cache) {
        if (lastDate.length() == 0 && cache != null && cache.length() > 0) {

            config.setStringValue("cache_content_" + pageName, cache);
        }

        return 0;
    }

    @Override
    public HttpCommentEcoVo getResponseData() {
        return data;
    }

    @Override
    public String buildParam() {

        if (lastDate.length() == 0) {
            HashMap<String, String> headers = new HashMap<String, String>();
            String headerContent = config.getStringValue("comment_modified-since");
            if (headerContent != null) {
                headers.put("If-Modified-Since", headerContent);
                setHeader(headers);
            }

        }

        // Only the first eight characters of lastDate are sent, so a twelve-character value is cut
        // to its first eight; endId is appended as is.
        return "http://app.server.example/xrz-app-web/info/cjdp.json?page=" + pageName + (lastDate == null || lastDate.length() == 0 ? "" : ("&date=" + lastDate.substring(0, 8))) + "&" + "endId=" + endId;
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
            data = JSON.parseObject(str, HttpCommentEcoVo.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("exception = " + e.getMessage());
            return HTTPERROR_PARSERERROR;
        }
        // parseObject can return null without throwing; that case is reported as a parse error
        // before getCode is read.
        if (data == null) {
            return HTTPERROR_PARSERERROR;
        }
        // A failure while saving Last-Modified is only printed, and the parsed code is still
        // returned.
        try {
            if (data.getCode() == 0) {
                if (lastDate.length() == 0 && !StringUtil.isNullOrEmpty(getHeaderLastModified())) {
                    config.setStringValue("comment_modified-since", getHeaderLastModified());


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data.getCode();
    }

    /**
     * Returns null when nothing was parsed; otherwise each group's infos are appended in order, so
     * groups holding 3 and 2 items give a list of 5.
     */
    public List<InfoDetailBean> getAllData() {
        List<InfoDetailBean> infoList;

        if (this.data == null) {
            return null;

        } else {

            infoList = new ArrayList<InfoDetailBean>();
            for (HttpCommentEcoBeanHeaderVo vo : this.data.getData()) {
                infoList.addAll(vo.getInfos());
            }
            return infoList;
        }
    }

    public void clearCacheHeader() {
        config.setStringValue("comment_modified-since",
                null);
    }
}
