/*
 * Base fragment that runs one network request per integer request code: a subclass builds the
 * request in buildHttpRequest, the fragment sends it, and the result comes back through
 * requestResult with the request's parse code. startLoading and endLoading are empty hooks called
 * around each network request. A separate cache path answers synchronously from cacheRequest and
 * skips those hooks. The time of each network callback is logged against the shared time field.
 */
package com.ralrazo.storm.baseframework;

import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;

import org.apache.http.Header;

public abstract class ZCNetFragment extends BaseFragment {
    // 加载数据为空,可以作为最后不能为空的通用数据加载
    public final static int REQUEST_LOADCACHE = 0x3f;
    public final static int REQUEST_UPDATECANVAS_DELAY = 300;

    protected abstract ZCBaseHttp buildHttpRequest(int requestCode);

    protected abstract void requestResult(int requestCode, int errorCode, ZCBaseHttp requestData);

    /**
     * Runs synchronously on the caller's thread: the cacheRequest return value goes straight to
     * requestResult as the error code, with no startLoading or endLoading call.
     */
    protected void loadRequestWithCache() {
        ZCBaseHttp request = buildHttpRequest(REQUEST_LOADCACHE);
        int errorCode = request.cacheRequest();
        requestResult(REQUEST_LOADCACHE, errorCode, request);
    }

    protected void startLoading(int requestCode) {
    }

    protected void endLoading(int requestCode) {
    }

    /**
     * sendRequest, sendRequestWithAsync and sendRequestAsync all take the same path through
     * httpGet.
     */
    protected void sendRequest(int requestCode) {
        httpGet(requestCode);
    }

    protected void sendRequestWithAsync(int RequestCode) {
        httpGet(RequestCode);
    }

    protected void sendRequestAsync(int requestCode) {
        httpGet(requestCode);
    }

    /**
     * Start time of the most recently sent request; a second request sent before the first
     * finishes overwrites it, so the first request's later log deltas are measured from the
     * second.
     */
    private long time = -1;

    private void httpGet(final int requestCode) {
        startLoading(requestCode);
        final ZCBaseHttp baseHttp = buildHttpRequest(requestCode);

        time = System.currentTimeMillis();
        baseHttp.oneKeyRequestNew(new BaseHttpResponseHandler(System.currentTimeMillis()) {

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.i("ZCNetFragment onStart time :" + (System.currentTimeMillis() - time));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // When the fragment is no longer attached, endLoading and requestResult are both
                // skipped, so the subclass gets no result for this request.
                if (getActivity() != null) {
                    LogUtil.i("ZCNetFragment onFinish time 1:" + (System.currentTimeMillis() - time));
                    endLoading(requestCode);
                    requestResult(requestCode, baseHttp.paraserCode, baseHttp);
                    LogUtil.i("ZCNetFragment onFinish time 2:" + (System.currentTimeMillis() - time));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                LogUtil.i("ZCNetFragment onFailure time :" + (System.currentTimeMillis() - time));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                LogUtil.i("ZCNetFragment onSuccess time :" + (System.currentTimeMillis() - time));
            }
        });
    }

    public interface Updateable {
        void updateFromViewPager(int position);
    }
}
