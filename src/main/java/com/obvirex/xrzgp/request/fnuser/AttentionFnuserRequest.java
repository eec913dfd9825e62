/*
 * Requests the user/fnusers list with no input beyond the context. The only parameter is a fixed
 * page tag, and the reply is parsed into AttentionFnuserReponse, which getResponseData returns
 * already cast.
 */
package com.obvirex.xrzgp.request.fnuser;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.fnuser.AttentionFnuserReponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 我关注的分析师
 */
public class AttentionFnuserRequest extends ZCBaseRequest {

	public AttentionFnuserRequest(Context context) {
		super(context);
	}

	@Override
	public String getMethos() {
		return "user/fnusers.json?";
	}

	@Override
	public AttentionFnuserReponse paserJson(String json) {
		return JsonUtils.parseJson(json,
				AttentionFnuserReponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		// A constant tag, identical on every call; nothing about the request varies.
		params.put("page", "Attention_fnuser");
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		// Null, so this request adds no headers of its own.
		return null;
	}
	
	@Override
	public AttentionFnuserReponse getResponseData() {
		return (AttentionFnuserReponse) super.getResponseData();
	}
}
