/*
 * Pairs a post title with its UUID string; both stay null until set.
 */
package com.obvirex.xrzgp.model.dataVo;

public class PostCartVo {
    private String postTitle;
    private String postUuid;

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostUuid() {
        return postUuid;
    }

    public void setPostUuid(String postUuid) {
        this.postUuid = postUuid;
    }
}
