/*
 * Fetches details for one analyst. When no fnuserId is given and the logged-in account is itself
 * an analyst, it fetches that account through a separate endpoint. isLoginUser decides the path at
 * call time using the stored context. getChildParams adds search and fnuserId only when non-empty,
 * so the own-account call carries just the page tag.
 */
package com.obvirex.xrzgp.request.fnuser;

import android.content.Context;

import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.model.fnuser.FnuserDetailResponse;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 分析师详情
 */
public class FnuserDetailRequest extends ZCBaseRequest {

	private String fnuserId;
	private String search;
	/**
	 * Kept so that isLoginUser can read the current user when getMethos runs, rather than at
	 * construction.
	 */
	private Context context;

	public FnuserDetailRequest(Context context, String fnuserId, String search) {
		super(context);
		this.context = context;
		this.fnuserId = fnuserId;
		this.search = search;
	}

	@Override
	public String getMethos() {
		if (isLoginUser()) {
			return "fnuser/my/detail.json?";
		}
		return "fnuser/detail.json?";
	}

	/** 是否是登陆账户自己 */
	private boolean isLoginUser() {
		// Example: an empty fnuserId with isFnuser true picks my/detail, while any non-empty
		// fnuserId picks detail whatever the account is.
		return StringUtil.isNullOrEmpty(fnuserId)
				&& AppXrzUser.getInstance(context).isFnuser();
	}

	@Override
	public FnuserDetailResponse paserJson(String json) {
		return JsonUtils
				.parseJson(json, FnuserDetailResponse.class);
	}

	@Override
	protected RequestParams getChildParams() {
		RequestParams params = new RequestParams();
		params.put("page", "fnuser_detail");
		if(!StringUtil.isNullOrEmpty(search)){
			params.put("search", search);
		}
		if (!StringUtil.isNullOrEmpty(fnuserId)) {
			params.put("fnuserId", fnuserId);
		}
		return params;
	}

	@Override
	protected Header[] getChildHeaders() {
		return null;
	}

	@Override
	public FnuserDetailResponse getResponseData() {
		return (FnuserDetailResponse) super.getResponseData();
	}
}
