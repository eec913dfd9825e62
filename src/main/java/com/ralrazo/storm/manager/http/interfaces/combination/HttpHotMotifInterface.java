/*
 * Fetches the list of hot motifs and parses it into an HttpHotMotifVo; the request carries only
 * the fixed page name. A non-empty reply is cached under a key built from the runtime class name
 * and read back by getCacheContent, whose URL argument is ignored. getResponseData returns null
 * until parser has run.
 */
package com.ralrazo.storm.manager.http.interfaces.combination;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.combination.HttpHotMotifVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.config.ConfigManager;

public class HttpHotMotifInterface extends ZCBaseHttp {

	private static final String pageName = "Tabbar2Fragment";
	
	private ConfigManager config;
	
	private int type , motifId;
	
	private HttpHotMotifVo data;
	
	public HttpHotMotifInterface(Context paramContext){
		super(paramContext);
		
		// config is created only when a context is given, and the cache methods depend on it.
		if(paramContext != null)
			this.config = new ConfigManager(paramContext);
	}
	
	@Override
	public int autoCache(String url, String response) {
		if(response != null && response.length() > 0 )
			config.setStringValue(("cache_content_" + this.getClass().getName()) , response);
		return 0;
	}

	@Override
	public String buildParam() {
		
		String url ;
		
		url = ("http://app.service.example/xrz-app-web/motif/hot/list.json?page=" + pageName);
		
		return url;
	}

	@Override
	public String getCacheContent(String url) {
		return config.getStringValue("cache_content_"+ this.getClass().getName());
	}

	@Override
	public String getCacheUrl() {
		return null;
	}

	@Override
	public int parser(String response) {
		
		try {
			this.data = JSON.parseObject(response, HttpHotMotifVo.class);
			
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("exception = " +  e.getMessage());
			return HTTPERROR_PARSERERROR;
		}
		
		// A null parse result maps to the parse error code, as does an exception above.
		return data == null ? HTTPERROR_PARSERERROR : data.getCode();
	}
	
	public HttpHotMotifVo getResponseData()
	{
		return data;
	}
}
