/*
 * Sends a favour action for a numeric info item and reads only the integer code field of the JSON
 * reply, using org.json. buildParam returns null, and no response object or cache is kept.
 */
package com.ralrazo.storm.manager.http.interfaces;

import android.content.Context;
import android.util.Log;

import com.ralrazo.storm.manager.http.ZCBaseHttp;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpFavourInterface extends ZCBaseHttp {

	private int infoId;
	
	public HttpFavourInterface(int infoId, Context context)
	{
		super(context);
		this.infoId = infoId;
	}

	@Override
	public int autoCache(String cacheName, String str) {
		return 0;
	}

	@Override
	public String buildParam() {
		return null;
	}

	@Override
	public String getCacheContent(String cacheName) {
		return null;
	}

	@Override
	public String getCacheUrl() {
		return null;
	}

	@Override
	public Object getResponseData() {
		return null;
	}

	@Override
	public int parser(String str) {
		JSONTokener jsonTokener = new JSONTokener(str);
		JSONObject jsonObject;

		// Starts at HTTPERROR_PARSERERROR, so a body that fails to parse or has no code field
		// falls back to that error value.
		int code = HTTPERROR_PARSERERROR;
		try {
		    jsonObject = (JSONObject) jsonTokener.nextValue();
		    code = jsonObject.getInt("code");
		    Log.v("TAG", "code = " + code);
		} catch (JSONException e) {
		    e.printStackTrace();
		    Log.e("TAG", "exception = " + e.getMessage());
		}

		return code;
	}

}
