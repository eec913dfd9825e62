/*
 * Groups three lists for one home response beside a result code: activitys of type
 * FindPrizeActiveModel, drlls of FindFnuserComingModel and posts of HttpFindPostCardBeanVo. The
 * lists are stored and returned as given, so any of them can be null.
 */
package com.ralrazo.storm.entity.http.find;

import com.obvirex.xrzgp.model.find.FindFnuserComingModel;
import com.obvirex.xrzgp.model.find.FindPrizeActiveModel;

import java.util.List;

public class HttpFindHomeVo {
	/**
	 * A primitive int, so the code reads 0 when never set rather than null.
	 */
	private int code;
	private List<FindPrizeActiveModel> activitys;
	private List<FindFnuserComingModel> drlls;
	private List<HttpFindPostCardBeanVo> posts;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public List<FindPrizeActiveModel> getActivitys() {
		return activitys;
	}
	public void setActivitys(List<FindPrizeActiveModel> activitys) {
		this.activitys = activitys;
	}
	public List<FindFnuserComingModel> getDrlls() {
		return drlls;
	}
	public void setDrlls(List<FindFnuserComingModel> drlls) {
		this.drlls = drlls;
	}
	public List<HttpFindPostCardBeanVo> getPosts() {
		return posts;
	}
	public void setPosts(List<HttpFindPostCardBeanVo> posts) {
		this.posts = posts;
	}
	
}
