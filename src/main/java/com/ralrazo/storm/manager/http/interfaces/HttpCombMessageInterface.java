/*
 * Fetches one page of message-center entries, 25 per page, as a conditional request. The timestamp
 * saved from the last good reply is stored in ConfigManager and sent back as If-Modified-Since.
 * buildParam sets that header before the request is made. parser saves a new timestamp only when
 * the server code is 0. The raw body is cached under one fixed key, so every page number shares a
 * single cached copy.
 */
package com.ralrazo.storm.manager.http.interfaces;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.HttpCombMessageVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.config.ConfigManager;

import java.util.HashMap;

/**
 * 消息中心列表接口
 *
 */
public class HttpCombMessageInterface extends ZCBaseHttp{

	private static final String pageName = "xiao_xi_zhong_xin";
	
	private ConfigManager config;
	
	private int pageNum;
		
	private HttpCombMessageVo data;

	public HttpCombMessageInterface(Context context, int pageNum) {
		super(context);
		
		if (context != null)
			config = new ConfigManager(context);
		this.pageNum=pageNum;
	}
	
	@Override
	public String buildParam() {
		//设置ModifiedSince
		HashMap<String, String> header =new HashMap<String, String>();
		// config is null when the constructor got a null context, so this call needs a real
		// context.
		String headerContent = config.getStringValue("combmessage_modified-since");
		// The header is set only when a non-empty timestamp is stored. Otherwise setHeader is
		// never called, and the request goes out unconditional.
		if(headerContent != null && headerContent.length() != 0){
			header.put("If-Modified-Since",headerContent);
			setHeader(header);
		}
		LogUtil.d("debug", "headerContent = " + headerContent);
		
		return "http://api.stockapp.example/xrz-app-web/system/message/list.json?page=" + pageName + "&pageNum="+pageNum+"&limit=25";
	}
	
	@Override
	public int parser(String str) {
		try {
			LogUtil.d("response", "parser = " + str);
			data = JSON.parseObject(str, HttpCombMessageVo.class);
			if (data == null)
				return HTTPERROR_PARSERERROR;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("debug", "exception = " + e.getMessage());
			return HTTPERROR_PARSERERROR;
		}
		//存储ModifiedSince
		try {
			// Only a parsed reply with code 0 and a non-empty getHeaderLastModified value updates
			// the stored timestamp. Any exception while saving is swallowed, so the parsed code is
			// still returned.
			if(data.getCode() == 0 && !StringUtil.isNullOrEmpty(getHeaderLastModified()))		
				config.setStringValue("combmessage_modified-since", getHeaderLastModified());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data.getCode();
	}

	@Override
	public HttpCombMessageVo getResponseData() {
		return data;
	}

	@Override
	public int autoCache(String cacheName, String str) {
		if (str != null && str.length() > 0)
			config.setStringValue("cache_content_xiao_xi_zhong_xin", str);
		return 0;
	}

	@Override
	public String getCacheUrl() {
		return null;
	}

	@Override
	public String getCacheContent(String cacheName) {
		return config.getStringValue("cache_content_xiao_xi_zhong_xin");
	}
}
