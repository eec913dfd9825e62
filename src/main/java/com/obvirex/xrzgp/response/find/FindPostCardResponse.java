/*
 * Extends BaseResponse with one list of HttpFindPostCardBeanVo posts. The getter returns the
 * stored list, which is null until set.
 */
package com.obvirex.xrzgp.response.find;

import com.ralrazo.storm.entity.http.find.HttpFindPostCardBeanVo;
import com.obvirex.xrzgp.model.BaseResponse;

import java.util.List;

public class FindPostCardResponse extends BaseResponse {
    private List<HttpFindPostCardBeanVo> posts;

    public List<HttpFindPostCardBeanVo> getPosts() {
        return posts;
    }

    public void setPosts(List<HttpFindPostCardBeanVo> posts) {
        this.posts = posts;
    }
}
