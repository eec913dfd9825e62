/*
 * Builds the GET URL for a portfolio alert request from the id and alert key passed to the
 * constructor. The response and cache hooks inherited from ZCBaseHttp do nothing: parser returns 0
 * without reading the body, getResponseData returns null, and nothing is cached.
 */
package com.ralrazo.storm.manager.http.interfaces;

import android.content.Context;

import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.obvirex.xrzgp.config.ConfigManager;

/**
 * 
 * 组合预警控制接口
 *
 */
public class HttpAlertInterface extends ZCBaseHttp {

	private static final String pageName = "zuhe";
	
	private int cid;
	private String alertKey;
	private static ConfigManager cacheConfig;
			
	public HttpAlertInterface(Context context, int cid, String alertKey) {
		super(context);
		
		this.cid = cid;
		this.alertKey = alertKey;
		
	}
	
	@Override
	public String buildParam() {
		// Example: cid 12 and alertKey "a1" produce ...alert.json?page=zuhe&id=12&alertKey=a1.
		return "http://api.stockapp.example/xrz-app-web/portfolio/alert.json?page=" + pageName + "&id=" + cid  + "&alertKey=" + alertKey;
	}
	
	@Override
	public int parser(String str) {
		return 0;
	}

	@Override
	public int autoCache(String cacheName, String str) {
		return 0;
	}

	@Override
	public Object getResponseData() {
		return null;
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
