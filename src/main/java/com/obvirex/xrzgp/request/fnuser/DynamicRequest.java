/*
 * Fetches one page of recent entries, for a given analyst or with no analyst filter when fnuserId
 * is empty. getChildParams combines the caller's page number, a fixed page size and the optional
 * fnuserId, and the reply is parsed into DynamicResponse.
 */
package com.obvirex.xrzgp.request.fnuser;

import android.content.Context;

import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.model.fnuser.DynamicResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 *  分析师动态请求
 */
public class DynamicRequest extends ZCBaseRequest {

	private String pageNum;
	private String fnuserId;

	public DynamicRequest(Context context,String pageNum, String fnuserId) {
		super(context);
		this.pageNum = pageNum;
		this.fnuserId = fnuserId;
	}

	@Override
	public String getMethos() {
		return "fnuser/recent.json?";
	}

	@Override
	public DynamicResponse paserJson(String json) {
		return JsonUtils
				.parseJson(json, DynamicResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("page", "Dynamic");
		params.put("pageNum", pageNum);
		// A null or empty fnuserId leaves the key out entirely instead of sending an empty value.
		if(!StringUtil.isNullOrEmpty(fnuserId)){
			params.put("fnuserId", fnuserId);
		}
		// A fixed page size of 25 goes alongside the caller's pageNum, which is passed as a
		// string.
		params.put("limit", 25);
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}
	
	@Override
	public DynamicResponse getResponseData() {
		return (DynamicResponse) super.getResponseData();
	}
}
