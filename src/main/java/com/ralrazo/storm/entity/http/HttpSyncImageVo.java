/*
 * Wraps a status code and a list of image strings, set and read through plain accessors.
 */
package com.ralrazo.storm.entity.http;

import java.util.List;

/**
 * Images to cache for a page (system/image/update.json).
 */
public class HttpSyncImageVo {

    private Integer code;
    /**
     * Null until set, so a caller that iterates it must tell a missing list apart from an empty
     * one.
     */
    private List<String> images;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
