/*
 * Extends BaseResponse with one list of FindFnuserComingModel entries held in drlls. The getter
 * hands back the stored list, which is null until set.
 */
package com.obvirex.xrzgp.response.find;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.find.FindFnuserComingModel;

import java.util.List;

/**
 * 获取大V直播列表 校验层
 */
public class FindFnuserComingResponse extends BaseResponse {

    private List<FindFnuserComingModel> drlls;

    public List<FindFnuserComingModel> getDrlls() {
		return drlls;
	}

	public void setDrlls(List<FindFnuserComingModel> drlls) {
		this.drlls = drlls;
	}
}
