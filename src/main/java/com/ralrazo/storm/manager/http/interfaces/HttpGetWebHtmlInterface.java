/*
 * Fetches the content of any URL the caller gives and keeps the body text, unchanged, as the
 * response data. There is no parsing or caching.
 */
package com.ralrazo.storm.manager.http.interfaces;

import android.content.Context;

import com.ralrazo.storm.manager.http.ZCBaseHttp;

/**
 * 
 * 获取网页HTML接口
 *
 */
public class HttpGetWebHtmlInterface extends ZCBaseHttp{

	private String html;
	
	private String mUrl;

	public HttpGetWebHtmlInterface(String url, Context context) {
		super(context);
		this.mUrl = url;
	}
	
	@Override
	public String buildParam() {
		return mUrl;
	}
	
	@Override
	public int parser(String str) {
		html = str;
		// A null or empty body returns -1 and anything else returns 0. html is stored either way,
		// so getResponseData may give null or "".
		return (str == null || str.length() == 0) ? -1 : 0;
	}

	@Override
	public Object getResponseData() {
		return html;
	}

	@Override
	public int autoCache(String cacheName, String str) {
		return 0;
	}

	@Override
	public String getCacheUrl() {
		return null;
	}

	@Override
	public String getCacheContent(String cacheName) {
		return null;
	}

}
