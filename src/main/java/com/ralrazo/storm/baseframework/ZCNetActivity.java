/*
 * Drives a request cycle for subclasses that supply four hooks. sendRequest and sendRequestAsync
 * both call httpGet, which calls startLoading, builds the request with buildHttpRequest and runs
 * it; the handler's onFinish then calls endLoading and requestResult with the code stored on the
 * request. When buildHttpRequest returns null, the same two hooks run at once with code 10001 and
 * no request object. loadRequestWithCache skips the loading hooks and reports the cache result
 * under REQUEST_LOADCACHE.
 */
package com.ralrazo.storm.baseframework;

import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;

import org.apache.http.Header;

public abstract class ZCNetActivity extends BaseFragmentActivity {

	public static final int REQUEST_LOADCACHE = 63;

	public void sendRequest(int requestType) {
		httpGet(requestType);
	}

	protected void sendRequestAsync(int requestType) {
		httpGet(requestType);
	}

	protected void loadRequestWithCache() {
		ZCBaseHttp baseHttp = buildHttpRequest(REQUEST_LOADCACHE);

		// The int from cacheRequest is passed straight through as the code, on the caller's
		// thread, with no loading hooks.
		int result = baseHttp.cacheRequest();
		requestResult(REQUEST_LOADCACHE, result, baseHttp);
	}

	/**
	 * Start time of the latest httpGet, read by the handler callbacks for elapsed-time logs. A
	 * newer request overwrites it.
	 */
	private long time = -1L;

	private void httpGet(final int requestType) {
		startLoading(requestType);
		final ZCBaseHttp baseHttp = buildHttpRequest(requestType);
		if (baseHttp == null) {
			// 10001: request could not be built
			endLoading(requestType);
			requestResult(requestType, 10001,
					null);
		} else {
			time = System.currentTimeMillis();
			baseHttp.oneKeyRequestNew(new BaseHttpResponseHandler(System.currentTimeMillis()){

						@Override
						public void onStart() {
							super.onStart();
							LogUtil.i("ZCNetActivity onStart time :" + (System.currentTimeMillis() - time));
						}

						@Override
						public void onFinish() {
							super.onFinish();
							LogUtil.i("ZCNetActivity onFinish time 1:" + (System.currentTimeMillis() - time));	
							endLoading(requestType);
							// Results are delivered only here, so onSuccess and onFailure below
							// just log timings; endLoading runs before requestResult.
							requestResult(requestType, baseHttp.paraserCode, baseHttp);
							LogUtil.i("ZCNetActivity onFinish time 2:" + (System.currentTimeMillis() - time));	
						}

						@Override
						public void onFailure(int statusCode,
								Header[] headers, String responseString,
								Throwable throwable) {
							super.onFailure(statusCode, headers, responseString,
									throwable);
							LogUtil.i("ZCNetActivity onStart time :" + (System.currentTimeMillis() - time));	
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String response) {
							super.onSuccess(statusCode, headers, response);
							LogUtil.i("ZCNetActivity onSuccess time :" + (System.currentTimeMillis() - time));	
						}
				
			});
			
		}
	}

	protected abstract ZCBaseHttp buildHttpRequest(int requestType);

	/**
	 * 
	 * @action 开始显示等待框
	 * @param requestType
	 */
	protected abstract void startLoading(int requestType);

	/**
	 * 
	 * @action 等待框结束
	 * @param requestType
	 */
	protected abstract void endLoading(int requestType);

	/**
	 * 
	 * @action 对error_code以及ZCBaseHttp进行解析
	 */
	protected abstract void requestResult(int requestType, int paraserCode,
			ZCBaseHttp baseHttp);

}
