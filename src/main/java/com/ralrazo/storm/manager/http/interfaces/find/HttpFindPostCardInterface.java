/*
 * Fetches community posts in one of two modes picked by type. Type 0 pages through new posts by
 * the uuid of the last post already shown, and any other type pages through hot posts by page
 * number. The reply is parsed into an HttpFindPostCardVo, and the last non-empty reply is cached
 * under one fixed key shared by both modes.
 */
package com.ralrazo.storm.manager.http.interfaces.find;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.find.HttpFindPostCardVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.config.ConfigManager;

public class HttpFindPostCardInterface extends ZCBaseHttp {

	private HttpFindPostCardVo data;
	private ConfigManager config;
	
	private int type;
	/**
	 * Page numbers start at 1 and are used only in the hot-post mode; call setPage before
	 * buildParam to move to another page.
	 */
	private int page = 1;

	// postcard
	private String lastUUID = "";
	
	public HttpFindPostCardInterface(Context paramContext,int type){
		super(paramContext);
		
		this.type = type;
		
		config = new ConfigManager(paramContext);
	}
	
	public void setPage(int page)
	{
		this.page = page;
	}
	
	public HttpFindPostCardInterface(Context paramContext,int type,String lastUUID){
		this(paramContext,type);
		this.lastUUID = lastUUID;
	}
	
	@Override
	public int autoCache(String url, String response) {
		if (response != null && response.length() > 0) {
			config.setStringValue("cache_content_HttpFindPostCardInterface",
					response);
		}
		return 0;
	}

	@Override
	public String buildParam() {
		
		String actionUrl ;

		if(this.type == 0)
			actionUrl = "bbs/newpost/list.json?lastUuid=" + lastUUID;
		else
			actionUrl = "bbs/hotpost/list.json?pageNum=" + page;
		
		// Both endpoints already carry a query string, so the shared parameters are appended with
		// &. For example, type 1 with page 2 gives
		// .../bbs/hotpost/list.json?pageNum=2&page=HttpFindPostCardInterface&limit=25.
		return "http://app.service.example/xrz-app-web/"+ actionUrl +"&page="
				+ "HttpFindPostCardInterface" + "&limit=25";
	}

	@Override
	public String getCacheContent(String url) {
		return config.getStringValue("cache_content_HttpFindPostCardInterface");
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
			data = JSON.parseObject(response, HttpFindPostCardVo.class);
			// A null parse result makes getCode throw, and the catch reports it as the parse error
			// code.
			code = data.getCode();
		}catch(Exception e) {
			e.printStackTrace();
			LogUtil.d("debug","exception = "+ e.getMessage());
			code = HTTPERROR_PARSERERROR;
		}
		return code;
	}
	
	public HttpFindPostCardVo getResponseData()
	{
		return this.data;
	}

}
