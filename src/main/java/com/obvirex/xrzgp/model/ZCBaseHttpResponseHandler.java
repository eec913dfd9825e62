/*
 * Base callback for ZCBaseRequest calls: the start, finish and failure hooks do nothing and
 * success only logs, so callers override only what they need.
 */
package com.obvirex.xrzgp.model;

import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.request.ZCBaseRequest;

public class ZCBaseHttpResponseHandler<T extends ZCBaseRequest> {

    /**
     * Set by the only constructor, so the -1 default is never observable.
     */
    private long currentTime = -1;

    public  long getCurrentTime(){
        return currentTime;
    }

    public void onStart(T getRequest){

    }

    public void  onFinish(T getRequest){

    }

    public void onFailure(T getRequest){

    }

    public void onSuccess(T getRequest){
        LogUtil.d("debug", "sucess");
    }

    public ZCBaseHttpResponseHandler(long currentTime){
        this.currentTime = currentTime;
    }

}
