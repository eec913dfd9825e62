/*
 * Extends BaseResponse so the same type can carry either a single item's title, time and content
 * or a list of rows in results; whichever part is never set stays null.
 */
package com.obvirex.xrzgp.model.stock;

import com.obvirex.xrzgp.model.BaseResponse;

import java.util.List;

/**
 * Body of one stock news item (stock/info/detail.json); the list answers (stock/news.json,
 * stock/announce.json, stock/report.json) carry their rows in results.
 */
public class StocksDetailNewsResponse extends BaseResponse {

    /**
     * Rows are StockDetailNewsModel objects, and the setter keeps the list reference it is passed.
     */
    private List<StockDetailNewsModel> results;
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

    public List<StockDetailNewsModel> getResults() {
        return results;
    }

    public void setResults(List<StockDetailNewsModel> results) {
        this.results = results;
    }
}
