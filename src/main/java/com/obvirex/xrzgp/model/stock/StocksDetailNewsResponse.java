package com.obvirex.xrzgp.model.stock;

import com.obvirex.xrzgp.model.BaseResponse;

/**
 * Body of one stock news item (stock/info/detail.json).
 */
public class StocksDetailNewsResponse extends BaseResponse {

    private String title;
    private String time;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
