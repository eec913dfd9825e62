/*
 * Extends BaseResponse with one list of FindMyCommunityModel posts. The getter returns the stored
 * list, which is null until set.
 */
package com.obvirex.xrzgp.response.find;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.find.FindMyCommunityModel;

import java.util.List;

public class FindMyCommunityResponse extends BaseResponse {

    private List<FindMyCommunityModel> posts;

    public List<FindMyCommunityModel> getPosts() {
        return posts;
    }

    public void setPosts(List<FindMyCommunityModel> posts) {
        this.posts = posts;
    }
}
