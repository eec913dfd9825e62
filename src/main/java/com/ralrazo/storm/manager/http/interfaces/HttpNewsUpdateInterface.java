/*
 * Requests the news-update message with an empty page value and parses the reply with fastjson
 * into an HttpNewsUpdateVo for getResponseData. Nothing is cached.
 */
package com.ralrazo.storm.manager.http.interfaces;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.HttpNewsUpdateVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.config.ConfigManager;

/**
 * 
 * 资讯更新接口
 *
 */
public class HttpNewsUpdateInterface extends ZCBaseHttp{

	private ConfigManager config;
	
	private HttpNewsUpdateVo data;
	
	private static final String pageName = "";
	public HttpNewsUpdateInterface(Context context){
		super(context);
		config = new ConfigManager(context);
	}

	@Override
	public String buildParam() {
		config.getStringValue("infonewst_time");
		
		return "http://api.stockapp.example/xrz-app-web/system/message.json?page=" + pageName;
	}

	@Override
	public int parser(String str) {
		try {
			data = JSON.parseObject(str, HttpNewsUpdateVo.class);
			// A null fastjson result (null or empty body) makes getCode throw
			// NullPointerException. The catch turns that, like any other parse failure, into
			// HTTPERROR_PARSERERROR.
			return data.getCode();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("exception = " + e.getMessage());
			return HTTPERROR_PARSERERROR;
		}
	}

	@Override
	public int autoCache(String cacheName, String str) {
		return 0;
	}

	@Override
	public HttpNewsUpdateVo getResponseData() {
		return data;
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
