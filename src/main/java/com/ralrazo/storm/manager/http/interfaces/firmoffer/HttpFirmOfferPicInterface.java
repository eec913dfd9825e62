/*
 * Requests the picture data for one offer id and parses it into an HttpFirmOfferPicVo. Nothing is
 * cached: autoCache returns 0 and the cache getters return null. getResponseData returns whatever
 * parser last stored, and null before parser has run.
 */
package com.ralrazo.storm.manager.http.interfaces.firmoffer;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.firmoffer.HttpFirmOfferPicVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;

/**
 * 收益图
 */
public class HttpFirmOfferPicInterface extends ZCBaseHttp {
	
	/**
	 * 页面名称
	 */
	private static final String pageName = "HttpFirmOfferPicInterface";
	
	
	/**
	 * 返回数据对象
	 */
	private HttpFirmOfferPicVo data; 
	
	/**
	 * 实盘的ID
	 */
	private String offerId;
	
	/**
	 * Http请求的构造函数
	 * @param paramContext Activity的上下文对象
	 * @param offerId 实盘的ID
	 */
	public HttpFirmOfferPicInterface(Context paramContext,String offerId) {
		super(paramContext);
		this.offerId = offerId;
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
		// No limit parameter is sent, unlike the trade list request for the same id, and a null
		// offerId appears as the text null.
		return "http://app.service.example/xrz-app-web/firmoffer/trade/piclist.json?page=" + pageName + "&id=" + offerId;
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

			data = JSON.parseObject(response, HttpFirmOfferPicVo.class);
			// A null parse result makes getCode throw, and the catch turns that into the parse
			// error code.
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
	public HttpFirmOfferPicVo getResponseData() {
		return this.data;
	}

}
