/*
 * Fetches stock information that matches a keyword and parses the JSON reply into an
 * HttpSearchResultVo. buildParam encodes the keyword into the search.json address, parser stores
 * the parsed object and returns its status code or HTTPERROR_PARSERERROR, and getResponseData
 * returns the stored object, which stays null until a parse succeeds.
 */
package com.ralrazo.storm.manager.http.interfaces.search;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.search.HttpSearchResultVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 搜索相关股票信息
 */
public class HttpSearchResultInterface extends ZCBaseHttp
{
    // 页面名称
    private static final String pageName = "Search";
    // 数据
    private HttpSearchResultVo resultVo;
    // 搜索关键词
    private String q;

    /**
     * 根据搜索下载词，相关信息
     * 
     * @param activity
     * @param q
     *            搜索关键词
     */
    public HttpSearchResultInterface(Context activity, String q)
    {
        super(activity);
        this.q = q;

    }

    @Override
	public int autoCache(String url, String cache)
    {
        // Always -1, for any URL or cached text.
        return -1;
    }

    @Override
	public String buildParam()
    {
        String url = null;
        try
        {
            // Same encoding as the suggestion request: q is URL-encoded as UTF-8, and a null q
            // throws NullPointerException from encode.
            url = "http://app.stockhub.example/xrz-app-web/portfolio/search.json?page=" + pageName + "&q="
                    + URLEncoder.encode(q, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return url;
    }

    @Override
	public String getCacheContent(String url)
    {
        return null;
    }

    @Override
	public String getCacheUrl()
    {
        return null;
    }

    @Override
	public int parser(String json)
    {
        int code = 0;
        try
        {
            resultVo = JSON.parseObject(json, HttpSearchResultVo.class);
        }
        catch (Exception e)
        {
            code = HTTPERROR_PARSERERROR;
            e.printStackTrace();
            LogUtil.d("exception = " + e.getMessage());
            // Returns at once, so the null check below only sees a parse that did not throw.
            return code;
        }
        // A null parse result is turned into a parse error here instead of surfacing as a
        // NullPointerException from getCode.
        if (resultVo == null)
        {
            return HTTPERROR_PARSERERROR;
        }
        // Otherwise the server's own code is passed back unchanged.
        return resultVo.getCode();
    }

    @Override
    public HttpSearchResultVo getResponseData()
    {
        return resultVo;
    }
}
