/*
 * Carries the body text and Last-Modified header of a successful GET, as filled by
 * getHttpWithHeader; both fields stay null until set.
 */
package com.ralrazo.storm.manager.https;

public class ResponseDto {
    private String lastModified;

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    private String responseBody;
}
