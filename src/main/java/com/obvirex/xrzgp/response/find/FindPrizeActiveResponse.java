/*
 * Extends BaseResponse with one list of FindPrizeActiveModel entries under activitys. The getter
 * returns the stored list unchanged, which is null until set.
 */
package com.obvirex.xrzgp.response.find;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.find.FindPrizeActiveModel;

import java.util.List;

/**
 * 获取所有有奖活动返回数据层
 */
public class FindPrizeActiveResponse extends BaseResponse {

    private List<FindPrizeActiveModel> activitys;

    public List<FindPrizeActiveModel> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<FindPrizeActiveModel> activitys) {
        this.activitys = activitys;
    }

}
