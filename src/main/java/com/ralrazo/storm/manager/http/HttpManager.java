/*
 * Base for asynchronous HTTP calls: subclasses supply URL and method through IHttpReqConfig, and
 * the task builds a Request, runs HttpConnector off the main thread and reports to an
 * IHttpReqCallBack on the main thread. mState carries the outcome from doInBackground to
 * onPostExecute: it starts at -1 and ends as STATE_CONN_SUCCESSED or STATE_CONN_ERROR. The
 * callback sees onHttpReqStart, then success or fail, then onHttpReqEnd; cancellation reports
 * onHttpReqCancelled instead. Subclasses must set mCallback and mActionId before execute, because
 * onPreExecute already uses them.
 */
package com.ralrazo.storm.manager.http;

import android.os.AsyncTask;
import android.util.Log;

import com.ralrazo.storm.entity.Request;

import org.json.JSONObject;

public abstract class HttpManager extends AsyncTask<Void, Void, String> implements IHttpReqConfig {

    private static final String TAG = "HttpManager";

    protected static final int STATE_CONN_ERROR = 1;
    protected static final int STATE_CONN_TIMEOUT = 2;
    protected static final int STATE_CONN_SUCCESSED = 3;

    protected int mActionId;

    protected IHttpReqCallBack mCallback;
    private Request mRequest;
    protected int mState = -1;

    protected JSONObject mJsonObject;

    public HttpManager() {
        mJsonObject = new JSONObject();
    }

    public boolean isTaskComplete() {
        // True only after doInBackground completed without an exception.
        return mState == STATE_CONN_SUCCESSED ? true : false;
    }

    @Override
    protected String doInBackground(Void... params) {
        String retvalString = null;
        try {
            mRequest = buildRequest();
            retvalString = HttpConnector.requestData(mRequest);
            // Reached even when HttpConnector returned null for a non-200 status, so the success
            // callback can receive a null result.
            mState = STATE_CONN_SUCCESSED;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Any exception, including one from buildRequest or the URL getters, leaves mState at
            // -1 and it becomes STATE_CONN_ERROR here.
            if (mState != STATE_CONN_SUCCESSED) {
                mState = STATE_CONN_ERROR;
            }
        }
        return retvalString;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mCallback.onHttpReqStart(getActionId());
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        switch (mState) {
        case STATE_CONN_ERROR:
            Log.e(TAG, "===onPostExecute====联网失败====");
            mCallback.onHttpReqConnFail(getActionId());
            mCallback.onHttpReqEnd(getActionId());
            break;
        case STATE_CONN_SUCCESSED:
            try {
                Log.e(TAG, "===onPostExecute====" + result);
                // An exception thrown by the listener's success handler is turned into a fail
                // callback; onHttpReqEnd follows in both cases.
                mCallback.onHttpReqConnSuccess(result, getActionId());
            } catch (Exception e) {
                e.printStackTrace();
                mCallback.onHttpReqConnFail(getActionId());
            } finally {
                mCallback.onHttpReqEnd(getActionId());
            }
            break;
        // Any other state, including STATE_CONN_TIMEOUT, ends without a callback.
        default:
            break;
        }

    }

    @Override
    protected void onCancelled() {
        mCallback.onHttpReqCancelled(getActionId());
    }

    protected int getActionId() {
        return mActionId;
    }

    protected JSONObject getJsonObject() {
        return mJsonObject;
    }

    private Request buildRequest() {
        Request request = new Request();
        request.setUrl(getUrl());
        request.setRequestMethod(getRequestMethod());
        return request;
    }
}
