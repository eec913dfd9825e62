/*
 * Sends a praise action for one item identified by uuid, choosing the comment or the post endpoint
 * from the type given at construction. Nothing is cached and no response object is kept: parser
 * reads only the integer code field with org.json and returns it.
 */
package com.ralrazo.storm.manager.http.interfaces.find;

import android.content.Context;
import android.util.Log;

import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpFindDoLikeInterface extends ZCBaseHttp {

	public static final int DOLIKE_TYPE_POSTCARD = 0;
	public static final int DOLIKE_TYPE_COMMUNITY = 1;
	
	private String uuid;
	private int type;
	
	public HttpFindDoLikeInterface(Context paramContext ,int doLikeType,String uuid){
		
		super(paramContext);
		
		this.uuid = uuid;
		this.type = doLikeType;
	}
	
	@Override
	public int autoCache(String url, String response) {
		return 0;
	}

	@Override
	public String buildParam() {
		String url;
		
		String actionUrl;
		
		// Any type other than DOLIKE_TYPE_COMMUNITY, including DOLIKE_TYPE_POSTCARD, goes to the
		// post endpoint.
		if(this.type == DOLIKE_TYPE_COMMUNITY)
			actionUrl = "bbs/comment/praise.json";
		else
			actionUrl = "bbs/post/praise.json";
		
		url = "http://app.service.example/xrz-app-web/"+ actionUrl +"?page=HttpFindDoLikeInterface"
				+"&uuid=" + uuid;
		
		return url;
	}

	@Override
	public String getCacheContent(String url) {
		return null;
	}

	@Override
	public String getCacheUrl() {
		return null;
	}

	@Override
	public int parser(String response) {
		

		int code;
		try {
			JSONTokener jsonTokener = new JSONTokener(response);  
			// The cast throws if the top level of the reply is not an object, for example an
			// array. That lands in the catch and yields the parse error code, as does a missing
			// code key, since getInt throws on it.
			JSONObject person = (JSONObject) jsonTokener.nextValue();  
			
			code = person.getInt("code");  
			
			Log.v("TAG", "code = " + code);
			
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("exception = " +  e.getMessage());
			code = HTTPERROR_PARSERERROR;
		}
		return code;
	}

	@Override
	public Object getResponseData() {
		return null;
	}

}
