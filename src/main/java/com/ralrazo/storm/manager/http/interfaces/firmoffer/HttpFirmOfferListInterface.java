/*
 * Requests the list of user offers for one month and parses it into an HttpFirmOfferListVo. No
 * caching is done: autoCache returns 0 and the cache getters return null. getResponseData gives
 * the object that parser last set, or null before then.
 */
package com.ralrazo.storm.manager.http.interfaces.firmoffer;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.firmoffer.HttpFirmOfferListVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;

/**
 *  牛人报价
 */
public class HttpFirmOfferListInterface extends ZCBaseHttp {
	
	/**
	 * 页面名称
	 */
	private static final String pageName = "HttpFirmOfferListInterface";
	
	/**
	 * 年月
	 */
	private String month;
	
	/**
	 * 返回数据对象
	 */
	private HttpFirmOfferListVo data; 
	

	/**
	 * Http请求的构造函数
	 */
	public HttpFirmOfferListInterface(Context paramContext,String month) {
		super(paramContext);
		this.month = month;
	}

	/**
	 * 自动缓存
	 */
	public int autoCache(String cacheURL, String response) {
		return 0;
	}

	/**
	 * 建立URL请求链接
	 */
	public String buildParam() {
		// A null month is sent as an empty parameter, giving ...&month= with nothing after it, so
		// the URL still builds.
		return "http://app.service.example/xrz-app-web/firmoffer/fnuser/list.json?page=" + pageName + "&month=" + (this.month == null ? "" : month);
	}

	public String getCacheContent(String cacheURL) {
		return null;
	}

	public String getCacheUrl() {
		return null;
	}

	/**
	 * 解析数据
	 */
	public int parser(String response) {
		
		int code;
		
		try {

			data = JSON.parseObject(response, HttpFirmOfferListVo.class);
			// A null parse result makes getCode throw, and the catch reports it as the parse error
			// code.
			code = data.getCode();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("debug", "exception = " +  e.getMessage());
			code = HTTPERROR_PARSERERROR;
		}
		return code;
	}

	/**
	 * 得到解析后的数据对象
	 */
	public HttpFirmOfferListVo getResponseData() {
		return this.data;
	}

}
