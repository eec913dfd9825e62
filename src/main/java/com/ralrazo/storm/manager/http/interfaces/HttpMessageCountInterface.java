/*
 * Fetches the message-center unread counts. When the server code is 0, parser writes each of the
 * five counts to ConfigManager under its own key, so the counts outlive this object. The parsed
 * model is kept for getResponseData, and the server code is returned.
 */
package com.ralrazo.storm.manager.http.interfaces;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.model.message.MessageCountModel;

/**
 * 消息中心,计数接口
 *
 */
public class HttpMessageCountInterface extends ZCBaseHttp{

	private static final String pageName = "HttpMessageCountInterface";
	
	private ConfigManager config;
		
	private MessageCountModel data;

	public HttpMessageCountInterface(Context context) {
		super(context);
		
		if (context != null)
			config = new ConfigManager(context);
	}
	
	@Override
	public String buildParam() {
		return "http://api.stockapp.example/xrz-app-web/system/message/count.json?page=" + pageName;
	}
	
	@Override
	public int parser(String str) {
		
		// There is no try/catch here, so fastjson's exception on a malformed body leaves parser. A
		// null or empty body gives null and returns the parse error code.
		data = JSON.parseObject(str, MessageCountModel.class);
		if (data == null)
			return HTTPERROR_PARSERERROR;
		
		// The config null check covers construction with a null context. In that case the counts
		// are still parsed and returned but not saved.
		if(data.getCode() == 0 && config != null){
			
			config.setLongValue("msg_count_comb", data.getPortfolioMsgCount());
			config.setLongValue("msg_count_dymic", data.getFnuserMsgCount());
			config.setLongValue("msg_count_system", data.getSystemMsgCount());
			config.setLongValue("msg_count_my_replay", data.getMyReplyMsgCount());
			config.setLongValue("msg_count_activity", data.getActivityMsgCount());
		}
		
		return data.getCode();
	}

	@Override
	public int autoCache(String cacheName, String str) {
		return 0;
	}

	@Override
	public MessageCountModel getResponseData() {
		return data;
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
