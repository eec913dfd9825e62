/*
 * Builds the GET URL that follows or unfollows the user given by fnuserId; the caller chooses
 * which through the cancle flag. Parsing, response data and caching are stubs that return 0 or
 * null.
 */
package com.ralrazo.storm.manager.http.interfaces;

import android.content.Context;

import com.ralrazo.storm.manager.http.ZCBaseHttp;

/**
 * 
 * 关注达人接口
 *
 */
public class HttpAttentionFnuserInterface extends ZCBaseHttp{

	private static final String pageName = "HttpAttentionFnuserInterface";
	
	private String fnuserId;
	
	private boolean cancle;
	
	private boolean search;
			
	public HttpAttentionFnuserInterface(Context context, String fnuserId, boolean cancle) {
		super(context);
		
		this.fnuserId = fnuserId;
		
		this.cancle = cancle;
		
		// search is set only here, so every URL this class builds carries search=false.
		this.search = false;
		
	}
	
	@Override
	public String buildParam() {
		return "http://api.stockapp.example/xrz-app-web/fnuser/fans.json?page=" + pageName + "&fnuserId=" + fnuserId  + "&cancle=" + cancle + "&search=" + search;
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
