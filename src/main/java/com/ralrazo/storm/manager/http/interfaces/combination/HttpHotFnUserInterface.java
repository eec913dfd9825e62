/*
 * Requests the user ranking for the given type and parses the reply into an HttpHotFnUserVo. The
 * last non-empty reply is stored under a key made from the runtime class name, so all types share
 * one cached copy and getCacheContent ignores its URL argument. parser fills data, which
 * getResponseData then returns.
 */
package com.ralrazo.storm.manager.http.interfaces.combination;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.combination.HttpHotFnUserVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.config.ConfigManager;

public class HttpHotFnUserInterface extends ZCBaseHttp {
	private static final String pageName = "Tabbar2Fragment";

	private ConfigManager config;

	private int type;

	private HttpHotFnUserVo data;

	public HttpHotFnUserInterface(Context paramContext, int type) {
		super(paramContext);

		if (paramContext != null) {
			config = new ConfigManager(paramContext);
		}
		this.type = type;
	}

	public int autoCache(String cacheURL, String response) {
		// A null or empty reply leaves the previously cached reply untouched.
		if (response != null && response.length() > 0) {
			config.setStringValue(("cache_content_" + this.getClass().getName()),
					response);
		}
		return 0;
	}

	public String buildParam() {

		String url;

		url = ("http://app.service.example/xrz-app-web/fnuser/rank.json?page="
				+ pageName + "&type=" + this.type);

		return url;
	}

	public String getCacheContent(String cacheURL) {
		return config.getStringValue("cache_content_" + this.getClass().getName());
	}

	public String getCacheUrl() {
		return null;
	}

	public int parser(String response) {
		try {
			this.data = JSON.parseObject(response,
					HttpHotFnUserVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("exception = " + e.getMessage());
			return HTTPERROR_PARSERERROR;
		}
		// A thrown parse error and a null result both give the parse error code; otherwise the
		// reply's own code is returned.
		return this.data == null ? HTTPERROR_PARSERERROR : this.data.getCode();
	}

	public HttpHotFnUserVo getResponseData() {
		return data;
	}
}
