/*
 * Sends the app's distribution channel to the server by reading the UMENG_CHANNEL meta-data value
 * into the request URL. The reply is neither parsed nor cached.
 */
package com.ralrazo.storm.manager.http.interfaces;

import android.app.Activity;
import android.content.Context;

import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.DeviceManager;

/**
 * 渠道接口
 *
 */
public class HttpChannelInterface extends ZCBaseHttp {

	public HttpChannelInterface(Context context) {
		super(context);
	}
	
	@Override
	public String buildParam() {
		// The stored context is cast to Activity, so the object must be built with an Activity or
		// this call throws ClassCastException.
		return "http://api.stockapp.example/xrz-app-web/user/channel.json?&channel=" + DeviceManager.getMetaData("UMENG_CHANNEL", ((Activity)context));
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
