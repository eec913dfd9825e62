package com.ralrazo.storm.entity;

/**
 * URL and method of one request of the old HttpURLConnection path (HttpManager, HttpConnector).
 */
public class Request {

    private String url;
    /**
     * Nothing here checks the URL or method. Both stay null until set.
     */
    private String requestMethod;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }
}
