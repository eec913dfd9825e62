/*
 * Activity version of the fragment base: the subclass turns each request code into a request, the
 * activity sends it, and the result is reported through requestResult right after endLoading.
 * Subclasses must implement all four hooks, including startLoading and endLoading. When
 * buildHttpRequest returns null, the result is reported at once and no network call is made.
 * Tapping the offline view of the loading layout resends the REQUEST_INIT request.
 */
package com.ralrazo.storm.baseframework;

import android.view.View;

import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;

import org.apache.http.Header;

public abstract class ZCNetTempActivity extends ZCXrzBaseFragmentActivity {

    public final static int REQUEST_INIT = 100;
    // 加载数据为空,可以作为最后不能为空的通用数据加载
    public final static int REQUEST_LOADCACHE = 0x67;

    protected abstract ZCBaseHttp buildHttpRequest(int requestCode);

    protected abstract void requestResult(int requestCode, int errorCode, ZCBaseHttp requestData);

    protected abstract void startLoading(int requestCode);

    protected abstract void endLoading(int requestCode);

    public void sendRequest(int requestCode) {
        httpGet(requestCode);
    }

    protected void sendRequestAsync(int requestCode) {
        httpGet(requestCode);
    }

    /**
     * Cache path: no loading hooks are called, and the cacheRequest return value is passed on as
     * the error code.
     */
    protected void loadRequestWithCache() {
        ZCBaseHttp request = buildHttpRequest(REQUEST_LOADCACHE);
        int errorCode = request.cacheRequest();
        requestResult(REQUEST_LOADCACHE, errorCode, request);
    }
    private long time =-1;
    private void httpGet(final int requestCode) {
        startLoading(requestCode);
        final ZCBaseHttp baseHttp = buildHttpRequest(requestCode);
        // startLoading has already run, so endLoading is still called before the fixed code 10001
        // is reported with null data; requestResult implementations must accept a null
        // requestData.
        if (baseHttp == null) {
            endLoading(requestCode);
            requestResult(requestCode, 10001, null);
        } else {
            time=System.currentTimeMillis();
            baseHttp.oneKeyRequestNew(new BaseHttpResponseHandler (System.currentTimeMillis()){

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i("ZCNetActivity onStart time :"+(System.currentTimeMillis()-time));
                }

                @Override
                public void onFinish() {
                    // Unlike the fragment version, this runs endLoading and requestResult whether
                    // or not the activity is still active; paraserCode is read from the same
                    // request object the subclass built.
                    super.onFinish();
                    LogUtil.i("ZCNetActivity onFinish time 1:"+(System.currentTimeMillis()-time));
                    endLoading(requestCode);
                    requestResult(requestCode, baseHttp.paraserCode, baseHttp);
                    LogUtil.i("ZCNetActivity onFinish time 2:"+(System.currentTimeMillis()-time));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    LogUtil.i("ZCNetActivity onFailure time :"+(System.currentTimeMillis()-time));
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    super.onSuccess(statusCode, headers, responseString);
                    LogUtil.i("ZCNetActivity onSuccess time :"+(System.currentTimeMillis()-time));
                }
                
            });
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // loadingLayout must be set by the time super.setContentView returns, or this line throws;
        // each click retries through the full httpGet path with REQUEST_INIT.
        loadingLayout.offline_xrz_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest(REQUEST_INIT);
            }
        });
    }
}
