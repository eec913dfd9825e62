package com.obvirex.xrzgp.model;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.net.HttpURLConnection;

/**
 * Raw HTTP callbacks for one request; every hook is a no-op until a subclass overrides it.
 */
public class BaseHttpResponseHandler extends TextHttpResponseHandler {

    /**
     * When the request was started; -1 when the caller gave no stamp.
     */
    private long currentTime = -1;

    /**
     * Callers pass the start stamp of the first request, so a chain of requests shares one stamp,
     * as WXLoginUtil does.
     */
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

    /**
     * A 304 (nothing new since If-Modified-Since) is an answer, not a failure: it goes to
     * onSuccess, where the stored body is used.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
        if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
            // The byte overload decodes the body and calls the String onSuccess, so a subclass
            // sees the 304 there with statusCode 304.
            onSuccess(statusCode, headers, responseBytes);
        } else {
            super.onFailure(statusCode, headers, responseBytes, throwable);
        }
    }
}
