/*
 * Supplies the URL and HTTP method from which HttpManager builds each Request.
 */
package com.ralrazo.storm.manager.http;

public interface IHttpReqConfig {
    public abstract String getUrl();
    public abstract String getRequestMethod();
}
