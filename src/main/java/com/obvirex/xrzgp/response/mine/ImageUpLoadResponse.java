/*
 * Adds the single avatarUrl field of the upload reply to the common BaseResponse fields; it is
 * null until set.
 */
package com.obvirex.xrzgp.response.mine;

import com.obvirex.xrzgp.model.BaseResponse;

/**
 * Avatar upload result (user/image/upload.json).
 */
public class ImageUpLoadResponse extends BaseResponse {

    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
