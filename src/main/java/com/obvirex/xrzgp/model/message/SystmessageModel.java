/*
 * Holds one system message: its id, text and time, plus a page code and a raw data string that
 * together decide where tapping it leads. The data field stays unparsed here, and its shape
 * depends on page.
 */
package com.obvirex.xrzgp.model.message;

/**
 * One system message. page names the target (info, portfolio, topic, link...), data is its JSON.
 */
public class SystmessageModel {

    private int id;
    private String content;
    private String stime;
    private String page;
    private String pageName;
    /**
     * Stored as raw JSON text, so a null or malformed value only shows up when a reader decodes
     * it.
     */
    private String data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
