/*
 * Listener for the stages of an HttpManager request; each call passes that request's actionId so
 * one listener can serve several requests.
 */
package com.ralrazo.storm.manager.http;

public interface IHttpReqCallBack {
    public void onHttpReqStart(int actionId);

    public void onHttpReqConnSuccess(String result, int actionId);

    public void onHttpReqConnFail(int actionId);
    
    public void onHttpReqEnd(int actionId);
    
    public void onHttpReqCancelled(int actionId);
}
