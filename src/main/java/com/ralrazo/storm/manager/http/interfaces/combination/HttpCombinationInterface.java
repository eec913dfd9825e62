/*
 * Builds the request URL for a list of portfolios chosen by type, parses the JSON reply into an
 * HttpCombinationVo, and keeps the last non-empty reply in ConfigManager storage. The cache key
 * joins the fixed page name with the type, so each type has its own cached copy; for example, type
 * 6 uses key cache_content_Tabbar2Fragment6. getResponseData returns null until parser has run,
 * because data is set only there.
 */
package com.ralrazo.storm.manager.http.interfaces.combination;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.combination.HttpCombinationVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.config.ConfigManager;

public class HttpCombinationInterface extends ZCBaseHttp {
	private static final String pageName = "Tabbar2Fragment";
	
	private ConfigManager config;
	
	private int type;
	
	private  int motifId;
	
	private HttpCombinationVo data;
	
	public HttpCombinationInterface(Context paramContext,int type) {
		super(paramContext);
		
		if (paramContext != null) {
			config = new ConfigManager(paramContext);
		}
		this.type = type;
	}
	
	/**
	 * motifId is read only by buildParam when type is 100. The two-argument constructor leaves it
	 * at 0.
	 */
	public HttpCombinationInterface(Context paramContext,int type,int motifId) {
		super(paramContext);
		
		if (paramContext != null) {
			config = new ConfigManager(paramContext);
		}
		this.type = type;
		this.motifId = motifId;
	}

	/**
	 * cacheURL is ignored. A null or empty reply is not stored, so the previously cached reply
	 * survives a blank response.
	 */
	public int autoCache(String cacheURL, String response) {
		if (response != null && response.length() > 0) {
			config.setStringValue(("cache_content_" + pageName + type), response);
		}
		return 0;
	}

	public String buildParam() {
		
		String url;
		
		int limit ;
		
		// 若是牛人组合
		if (this.type == 101) {
			url = ("http://app.service.example/xrz-app-web/fnuser/my/portfolio/list.json?page=" + pageName + "&limit=" + 100);
		}else if(this.type == 100){
			url = ("http://app.service.example/xrz-app-web/portfolio/motif.json?page=" + pageName + "&motifId=" + this.motifId + "&limit=" + 50);
		}
		else {
			// Type 6 asks for 50 items and every other type here asks for 100; types 100 and 101
			// are handled above and never reach this branch.
			limit = this.type == 6 ? 50 : 100;
			url = ("http://app.service.example/xrz-app-web/portfolio/list.json?page=" + pageName + "&type=" + this.type + "&limit=" + limit);
		}
		return url;
	}

	public String getCacheContent(String cacheURL) {
		return config.getStringValue("cache_content_" + pageName + this.type);
	}

	public String getCacheUrl() {
		return null;
	}

	public int parser(String response) {
		try {
			this.data = JSON.parseObject(response,
					HttpCombinationVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("exception = " + e.getMessage());
			return HTTPERROR_PARSERERROR;
		}
		// A null parse result is reported as the parse error code; otherwise the code carried in
		// the reply is returned.
		return this.data == null ? HTTPERROR_PARSERERROR : this.data.getCode();
	}

	public HttpCombinationVo getResponseData() {
		return this.data;
	}
	
	public void clearCacheHeader()
	{
		this.config.setStringValue("viewpoint_modified-since", null);
	}
}
