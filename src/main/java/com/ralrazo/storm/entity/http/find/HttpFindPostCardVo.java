/*
 * Wraps a status code and a list of post cards, passed through plain accessors.
 */
package com.ralrazo.storm.entity.http.find;

import java.util.List;

/**
 * Posts of the community lists (bbs/newpost/list.json, bbs/hotpost/list.json).
 */
public class HttpFindPostCardVo {

    private Integer code;
    /**
     * Null when the data carries no posts; the list is returned as stored, not copied.
     */
    private List<HttpFindPostCardBeanVo> posts;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<HttpFindPostCardBeanVo> getPosts() {
        return posts;
    }

    public void setPosts(List<HttpFindPostCardBeanVo> posts) {
        this.posts = posts;
    }
}
