/*
 * Requests one page of prize activities. The caller's lastUuid is sent as a cursor with a fixed
 * page size, and the JSON reply is parsed into FindPrizeActiveResponse. getResponseData hands that
 * result back already cast to the same type.
 */
package com.obvirex.xrzgp.request.find;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.find.FindPrizeActiveResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 发现有奖活动请求
 */
public class FindPrizeActiveRequest extends ZCBaseRequest {

	/**
	 * Sent unchanged under the key lastUuid on every call built from this instance.
	 */
	private String lastUuid;

	public FindPrizeActiveRequest(Context context,String lastUuid) {
		super(context);
		this.lastUuid = lastUuid;
	}

	@Override
	public String getMethos() {
		return "bbs/activity/list.json?";
	}

	@Override
	public FindPrizeActiveResponse paserJson(String json) {
		return JsonUtils.parseJson(json, FindPrizeActiveResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("lastUuid", lastUuid);
		params.put("page", "find_prize_active");
		// The page size is fixed here, so callers cannot choose how many items one call asks for.
		params.put("limit", 15);
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		// An empty array rather than null, so this request adds no headers of its own.
		return new Header[0];
	}
	
	@Override
	public FindPrizeActiveResponse getResponseData() {
		return (FindPrizeActiveResponse) super.getResponseData();
	}

}
