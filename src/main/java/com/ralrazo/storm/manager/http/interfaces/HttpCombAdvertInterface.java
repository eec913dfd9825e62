/*
 * Requests the advert list for the android client and DeviceManager.CHANNEL, then parses the JSON
 * reply with fastjson into an HttpCombAdvertVo. parser must run before getResponseData returns
 * anything. parser returns the server's own code field, or HTTPERROR_PARSERERROR when the body
 * can't be read.
 */
package com.ralrazo.storm.manager.http.interfaces;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.HttpCombAdvertVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.config.ConfigManager;

/**
 * 
 * 广告接口
 *
 */
public class HttpCombAdvertInterface extends ZCBaseHttp{

	private ConfigManager config;
		
	private HttpCombAdvertVo data;

	public HttpCombAdvertInterface(Context context) {
		super(context);

		if (context != null)
			config = new ConfigManager(context);
	}
	
	@Override
	public String buildParam() {
		return "http://api.stockapp.example/xrz-app-web/portfolio/adv/list.json?page=qi_dong&client=android&channel=" + DeviceManager.CHANNEL;  
	}
	
	@Override
	public int parser(String str) {
		try {
			data = JSON.parseObject(str, HttpCombAdvertVo.class);
			// fastjson returns null for a null or empty body instead of throwing, so this check
			// also reports that case as a parse error.
			if (data == null)
				return HTTPERROR_PARSERERROR;
		} catch (Exception e) {
			LogUtil.d("exception = " + e.getMessage());
			return HTTPERROR_PARSERERROR;
		}
		
		// A successful parse returns whatever the server put in code, so callers see the API
		// status, not a fixed success value.
		return data.getCode();
	}

	@Override
	public HttpCombAdvertVo getResponseData() {
		return data;
	}

	@Override
	public int autoCache(String cacheName, String str) {
		return 0;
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
