/*
 * Extends BaseResponse with one list of FindCommunityModel entries under the field comments. The
 * getter returns the stored reference, which is null until set.
 */
package com.obvirex.xrzgp.response.find;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.find.FindCommunityModel;

import java.util.List;

/**
 * 获取圈圈列表
 */
public class FindCommunityResponse extends BaseResponse {

    private List<FindCommunityModel> comments;

    public List<FindCommunityModel> getComments() {
        return comments;
    }

    public void setComments(List<FindCommunityModel> comments) {
        this.comments = comments;
    }

}
