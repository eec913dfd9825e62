/*
 * Builds the pieces of an HTTP request from subclass hooks. The URL is the host joined with the
 * subclass's method path, and subclasses also supply the parameters and headers. The host and the
 * encoding have defaults that a subclass may override.
 */
package com.obvirex.xrzgp.request;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.xclcharts.common.StringUtil;

/**
 * 请求的基类
 *
 *
 */
public abstract class BaseRequest {

    /**
     * 获取url
     */
    public String getUrl() {
        String url;
        // A null or empty method path leaves the URL as the bare host, so no separator or trailing
        // text is added.
        if (StringUtil.isNullOrEmpty(getMethos())) {
            url = getHost();
        } else {
            url = getHost() + getMethos();
        }
        return url;

    }

    /**
     * 请求服务器的host路径,可不重写
     */
    public String getHost() {
        return "http://app.service.example/app-web/";
    };

    /**
     * 请求服务器的methos路径
     */
    public abstract String getMethos();

    /**
     * 请求数据的编码方式,默认为UTF-8
     */
    public String getContentType() {
        return "UTF-8";
    }

    /**
     * 请求服务器的参数
     */
    public abstract RequestParams getParams();

    /**
     * 请求服务器的头信息
     */
    public abstract Header[] getHeaders();
}
