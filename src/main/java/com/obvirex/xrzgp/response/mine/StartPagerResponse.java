package com.obvirex.xrzgp.response.mine;

import com.obvirex.xrzgp.model.BaseResponse;

/**
 * Start page (system/startpage/list.json): image URL and display time; stored as JSON locally.
 */
public class StartPagerResponse extends BaseResponse {

    private String image;
    /**
     * No unit is fixed here. Reads 0 when never set.
     */
    private int duration;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
