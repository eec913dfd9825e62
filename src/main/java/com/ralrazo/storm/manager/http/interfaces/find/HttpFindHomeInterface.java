/*
 * Loads the community home page with a fixed limit of 25 and parses the JSON into an
 * HttpFindHomeVo. The last non-empty reply is cached under one fixed key, which getCacheContent
 * reads back. The request has no variable parameters, so one cached copy serves every call.
 */
package com.ralrazo.storm.manager.http.interfaces.find;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.find.HttpFindHomeVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.config.ConfigManager;

public class HttpFindHomeInterface extends ZCBaseHttp {

	private HttpFindHomeVo data;
	private ConfigManager config;
	
	public HttpFindHomeInterface(Context paramContext){
		super(paramContext);
		// The context is passed straight to ConfigManager with no null check.
		config = new ConfigManager(paramContext);
	}
	
	@Override
	public int autoCache(String url, String response) {
		if (response != null && response.length() > 0) {
			config.setStringValue("cache_content_HttpFindHomeInterface",
					response);
		}
		return 0;
	}

	@Override
	public String buildParam() {
		return "http://app.service.example/xrz-app-web/bbs/homepage.json?page=HttpFindHomeInterface&limit=25";
	}

	@Override
	public String getCacheContent(String url) {
		return config.getStringValue("cache_content_HttpFindHomeInterface");
	}

	@Override
	public String getCacheUrl() {
		return null;
	}

	@Override
	public int parser(String response) {
		int code ;
		try{
			LogUtil.d("debug","responseString = "+ response);
			data = JSON.parseObject(response, HttpFindHomeVo.class);
			// If parseObject yields null, getCode throws and the catch turns that into the parse
			// error code, with data left null for getResponseData.
			code = data.getCode();
		}catch(Exception e) {
			e.printStackTrace();
			LogUtil.d("debug","exception = "+ e.getMessage());
			code = HTTPERROR_PARSERERROR;
		}
		return code;
	}

	public HttpFindHomeVo getResponseData()
	{	
		return this.data;
	}
	
}
