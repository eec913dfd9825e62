/*
 * Requests the image update list for page tabbar2 and parses the reply with fastjson into an
 * HttpSyncImageVo for getResponseData. autoCache stores the raw body under one ConfigManager key,
 * which getCacheContent reads back whatever cacheName is passed. The URL depends only on screen
 * width.
 */
package com.ralrazo.storm.manager.http.interfaces;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.HttpSyncImageVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.config.ConfigManager;

/**
 * 
 * 同步图片接口
 *
 */
public class HttpSyncImageInterface extends ZCBaseHttp{

	private ConfigManager config;
		
	private HttpSyncImageVo data;

	public HttpSyncImageInterface(Context context) {
		super(context);

		if (context != null)
			config = new ConfigManager(context);
	}
	
	@Override
	public String buildParam() {
		String paramStr;
		// Only a width of exactly 800 adds the xhdpi-800x1280 adapter parameter. For example, 720
		// or 1080 get the plain URL.
		if(800 == DeviceManager.getScreenWidth())
			paramStr = "http://api.stockapp.example/xrz-app-web/system/image/update.json?page=tabbar2&client=android&adapter=xhdpi-800x1280";  
		else
			paramStr = "http://api.stockapp.example/xrz-app-web/system/image/update.json?page=tabbar2&client=android";  
	
		return paramStr;
	}
	
	@Override
	public int parser(String str) {
		try {
			data = JSON.parseObject(str, HttpSyncImageVo.class);
			// fastjson gives null for a null or empty body, and this check reports that as a parse
			// error.
			if (data == null)
				return HTTPERROR_PARSERERROR;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("exception = " + e.getMessage());
			return HTTPERROR_PARSERERROR;
		}
		
		return data.getCode();
	}

	@Override
	public HttpSyncImageVo getResponseData() {
		return data;
	}

	@Override
	public int autoCache(String cacheName, String str) {
		// Null or empty bodies are skipped, so an earlier cached copy survives. config must be
		// non-null, which needs a real context at construction.
		if (str != null && str.length() > 0)
			config.setStringValue("cache_content_syncImage", str);
		return 0;
	}

	@Override
	public String getCacheUrl() {
		return null;
	}

	@Override
	public String getCacheContent(String cacheName) {
		return config.getStringValue("cache_content_syncImage");
	}

}
