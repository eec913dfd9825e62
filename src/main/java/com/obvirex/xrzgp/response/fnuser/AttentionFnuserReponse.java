/*
 * Holds the list of followed fnusers for a response; the setter stores the given list reference as
 * is, and the getter returns that same list, which is null until it is set.
 */
package com.obvirex.xrzgp.response.fnuser;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.fnuser.AttentionFnuserModel;

import java.util.List;

/**
 * 关注的牛人列表信息
 *
 */
public class AttentionFnuserReponse extends BaseResponse{
	
	private List<AttentionFnuserModel> fnusers;
	
	public List<AttentionFnuserModel> getFnusers() {
		return fnusers;
	}

	public void setFnusers(List<AttentionFnuserModel> fnusers) {
		this.fnusers = fnusers;
	}
	
	
}
