package com.obvirex.xrzgp.model;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Raw HTTP callbacks for one request; every hook is a no-op until a subclass overrides it.
 */
public class BaseHttpResponseHandler extends TextHttpResponseHandler {

    /**
     * When the request was started; -1 when the caller gave no stamp.
     */
    private long currentTime = -1;

    public BaseHttpResponseHandler(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }
}
