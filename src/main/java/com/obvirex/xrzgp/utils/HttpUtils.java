/*
 * Sends HTTP GET and POST requests through one shared async client and one blocking sync client,
 * and adds a common set of client parameters to each request. Before sending, get, getSync and
 * post check for a stored user id. When none is stored, they first call the fast-login endpoint,
 * which saves the returned userId in AppXrzUser, and then send the original request from inside
 * the login success callback. The login wrappers pass onStart and any failure on to the caller's
 * handler, so the caller gets either the real response or the login failure. The NoFastLogin,
 * getPlatform and BaseRequest-based variants either skip the login check or delegate to the
 * checked methods.
 */
package com.obvirex.xrzgp.utils;

import android.content.Context;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.ralrazo.storm.manager.util.AppInfoUtils;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;
import com.obvirex.xrzgp.request.BaseRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.json.JSONObject;

public class HttpUtils{
	/**
	 * Eager singleton, so every caller shares the same two clients and their settings.
	 */
	private static HttpUtils instance = new HttpUtils();
	/**
	 * Public so callers can use or reconfigure the shared async client directly, for example to
	 * cancel requests by context.
	 */
	public AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	public SyncHttpClient syncHttpClient;
	
	public static HttpUtils getInstance(){
		return instance;
	}
	
	private HttpUtils(){
		// Both clients use 50 * 1000 = 50000 ms, that is 50 seconds, for connect and for the
		// overall socket timeout.
		mAsyncHttpClient.setTimeout(50 * 1000);
		mAsyncHttpClient.setConnectTimeout(50 * 1000);
		
		syncHttpClient = new SyncHttpClient();
		syncHttpClient.setTimeout(50 * 1000);
		syncHttpClient.setConnectTimeout(50 * 1000);
	}
	
	/**
	 * Unpacks the request object into the checked get; when baseRequest is null nothing is sent
	 * and responseHandler is never called.
	 */
	public void get(final Context context, BaseRequest baseRequest, BaseHttpResponseHandler responseHandler) {

		if (baseRequest != null) {

			get(context, baseRequest.getUrl(), baseRequest.getHeaders(), baseRequest.getParams(), responseHandler);
		}
	}
	
	/**
	 * Adds the common parameters but skips the user id check, so it can run before any login has
	 * happened.
	 */
	public void getNoFastLogin(final Context context, final String url, final Header[] headers, final RequestParams params, final BaseHttpResponseHandler responseHandler) {
		
		mAsyncHttpClient.get(context, url, headers, getCommontParams(context, params), responseHandler);
	}
	
	/**
	 * The common parameters are merged into params already during logging, before the user id
	 * check. If params is non-null, that first merge has no userId, and the merge on the retry
	 * adds it once login has stored one.
	 */
	public void get(final Context context, final String url, final Header[] headers, final RequestParams params, final BaseHttpResponseHandler responseHandler) {
		
		String userId = getUserId(context);
		LogUtil.i("request HttpUtils get userId:" + userId);
		LogUtil.i("request HttpUtils get url:" + mAsyncHttpClient.getUrlWithQueryString(false, url, getCommontParams(context, params)));
		// A null or empty id means no login yet, so the request is held back until fastLogin has
		// stored an id.
		if (StringUtil.isNullOrEmpty(userId)) {
			
			// isExitLogin is false here, so fastLogin keeps any id that another caller stored in
			// the meantime.
			fastLogin(context, false, new BaseHttpResponseHandler(-1l) {
	            @Override
	            public void onStart() {
	            	if(responseHandler != null){
	            		responseHandler.onStart();
	            	}
	            }
	
	            @Override
	            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	            	LogUtil.i("response HttpUtils get  onFailure statusCode:" + statusCode);
	            	LogUtil.i("response HttpUtils get  onFailure responseString:" + responseString);
					if(responseHandler != null){
	            		// The caller gets onFinish before onFailure, so any teardown in onFinish
	            		// runs before the error is handled.
	            		responseHandler.onFinish();
	            		responseHandler.onFailure(statusCode, headers, responseString, throwable);
	            	}
	            }
	
	            @Override
	            public void onSuccess(int statusCode, Header[] responseHeaders, String responseString) {
					
	            	LogUtil.i("response HttpUtils get  onSuccess statusCode:" + statusCode);
	            	LogUtil.i("response HttpUtils get  onSuccess responseString:" + responseString);
					if (responseHandler != null) {
						// Sent only when a caller handler exists, because with no handler there is
						// nobody to take the response. getCommontParams now reads the freshly
						// stored userId and adds it.
						mAsyncHttpClient.get(context, url, headers, getCommontParams(context, params), responseHandler);
					} 
	            }
	        });
		} else {
			mAsyncHttpClient.get(context, url, headers, getCommontParams(context, params), responseHandler);
		}
	}
	
	/**
	 * Sends params exactly as given, without the common client parameters and without the login
	 * check, so it suits endpoints that take none of these.
	 */
	public void getPlatform(final Context context, final String url, final Header[] headers, final RequestParams params, final BaseHttpResponseHandler responseHandler) {
		
		LogUtil.i("request HttpUtils getPlatform url:" + mAsyncHttpClient.getUrlWithQueryString(false, url, params));
		mAsyncHttpClient.get(context, url, headers, params, responseHandler);
	}

	
	/**
	 * Whatever happens before it, the request always ends in the checked get, so it has the same
	 * login-first behaviour.
	 */
	public void getCache(final Context context, final String url, final Header[] headers, final RequestParams params, final BaseHttpResponseHandler responseHandler) {

		String cacheValue = null;
		if (responseHandler != null) {
			if (!StringUtil.isNullOrEmpty(cacheValue)) {
				responseHandler.onFinish();
				responseHandler.onSuccess(200, null, cacheValue);
			}
		}

		get(context, url, headers, params, responseHandler);
	}
	
	/**
	 * Same flow as get, but through syncHttpClient and fastLoginSync, so the call blocks the
	 * calling thread until login and request have both finished.
	 */
	public void getSync(final Context context, final String url, final Header[] headers, final RequestParams params, final BaseHttpResponseHandler responseHandler) {
		
		String userId = getUserId(context);
		LogUtil.i("request HttpUtils getSync  userId:" + userId);
		LogUtil.i("request HttpUtils getSync  url:" + mAsyncHttpClient.getUrlWithQueryString(false, url, getCommontParams(context, params)));
		if (StringUtil.isNullOrEmpty(userId)) {
			
			fastLoginSync(context, new BaseHttpResponseHandler(-1l) {
	            @Override
	            public void onStart() {
	            	if(responseHandler != null){
	            		responseHandler.onStart();
	            	}
	            }
	
	            @Override
	            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	            	LogUtil.i("response HttpUtils getSync  onFailure statusCode:" + statusCode);
	            	LogUtil.i("response HttpUtils getSync  onFailure responseString:" + responseString);
					if(responseHandler != null){
	            		responseHandler.onFinish();
	            		responseHandler.onFailure(statusCode, headers, responseString, throwable);
	            	}
	            }
	
	            @Override
	            public void onSuccess(int statusCode, Header[] responseHeaders, String responseString) {
	            	LogUtil.i("response HttpUtils getSync  onSuccess statusCode:" + statusCode);
	            	LogUtil.i("response HttpUtils getSync  onSuccess responseString:" + responseString);
					if (responseHandler != null) {
						// Runs inside the sync login callback, so the second request also
						// completes before getSync returns.
						syncHttpClient.get(context, url, headers, getCommontParams(context, params), responseHandler);
					} 
	            }
	        });
		} else {
			syncHttpClient.get(context, url, headers, getCommontParams(context, params), responseHandler);
		}
	}

	/**
	 * Also passes the request's content type; a null baseRequest sends nothing and never calls the
	 * handler.
	 */
	public void post(final Context context, final BaseRequest baseRequest, BaseHttpResponseHandler responseHandler) {

		if (baseRequest != null) {
			
			post(context, baseRequest.getUrl(), baseRequest.getHeaders(), baseRequest.getParams(), baseRequest.getContentType(), responseHandler);
		}
	}
	
	/**
	 * Adds the common parameters but runs no user id check, like getNoFastLogin.
	 */
	public void postNoFastLogin(final Context context, final String url, final Header[] headers, final RequestParams params, final String contentType, final BaseHttpResponseHandler responseHandler) {

		mAsyncHttpClient.post(context, url, headers, getCommontParams(context, params), contentType, responseHandler);
	}
	
	public void post(final Context context, final String url, final Header[] headers, final RequestParams params, final String contentType, final BaseHttpResponseHandler responseHandler) {

		String userId = getUserId(context);
		LogUtil.i("request HttpUtils post  userId:" + userId);
		LogUtil.i("request HttpUtils post  url:" + mAsyncHttpClient.getUrlWithQueryString(false, url, getCommontParams(context, params)));
		if (StringUtil.isNullOrEmpty(userId)) {
			
			// The retried post inside onSuccess uses the same url, headers, params and contentType
			// captured from this call.
			fastLogin(context, false, new BaseHttpResponseHandler(-1l) {
				
	            @Override
	            public void onStart() {
	            	if(responseHandler != null){
	            		responseHandler.onStart();
	            	}
	            }
	
	            @Override
	            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	            	LogUtil.i("response HttpUtils post  onFailure statusCode:" + statusCode);
	            	LogUtil.i("response HttpUtils post  onFailure responseString:" + responseString);
	            	if(responseHandler != null){
	            		responseHandler.onFinish();
	            		responseHandler.onFailure(statusCode, headers, responseString, throwable);
	            	}
	            }
	
	            @Override
	            public void onSuccess(int statusCode, Header[] responseHeaders, String responseString) {
	            	
	            	LogUtil.i("response HttpUtils post  onSuccess statusCode:" + statusCode);
	            	LogUtil.i("response HttpUtils post  onSuccess responseString:" + responseString);
					if (responseHandler != null) {
						mAsyncHttpClient.post(context, url, headers, getCommontParams(context, params), contentType, responseHandler);
					}  
	            }
	        });
		} else {
			
			LogUtil.d("request", "post content type = " + contentType);
			mAsyncHttpClient.post(context, url, headers, getCommontParams(context, params), contentType, responseHandler);
		}
	}

	/**
	 * Changes the caller's RequestParams in place and returns that same object; only a null params
	 * gets a fresh instance. Calling it again overwrites the same keys, so repeated merges do not
	 * pile up entries.
	 */
	public RequestParams getCommontParams(Context context, RequestParams params) {

		if(params == null){
			params = new RequestParams();
		}
		params.put("clientName", getClientName());//客户端名称
		params.put("version", "" + getVersionName(context));//客户端版本号
		params.put("clientId", getClientId(context));//当前客户端唯一ID
		params.put("device", getDevice(context));//手机型号
		params.put("sys", getSys());//手机系统
		
		String userId = getUserId(context);
		LogUtil.i("HttpUtils getCommontParams  userId:" + userId);
		// userId is added only once it is non-empty, so requests made before login carry no userId
		// key.
		if (!StringUtil.isNullOrEmpty(userId)) {
			params.put("userId", userId);
		}
		
		return params;
	}
	

	/**
	 * Calls the fast-login endpoint and, on a 200 response whose JSON has a userId, stores that id
	 * and reports success. isExitLogin forces the new id to replace an existing one; otherwise an
	 * id is stored only when none is set.
	 */
	public void fastLogin(final Context context, final boolean isExitLogin, final BaseHttpResponseHandler responseHandler) {

		RequestParams params = new RequestParams();
		//1(android)
		params.put("client", 1);
		// The push registration id goes with the login request so the server can link the device
		// for push delivery.
		params.put("registrationID", getJPushRegistrationID(context));
		
		String url = "https://app.server.example/xrz-app-web//user/login/fastLogin.json?";
		LogUtil.i("request HttpUtils fastLogin  url:" + mAsyncHttpClient.getUrlWithQueryString(false, url, getCommontParams(context, params)));
		// The login request itself also carries the common parameters, built twice here: once for
		// the log line and once for the request.
		mAsyncHttpClient.get(context, url, null, getCommontParams(context, params), new BaseHttpResponseHandler(-1l) {

			@Override
			public void onFinish() {
				// Unlike the sync version, this forwards onFinish, so the caller's handler gets
				// onFinish when the login request ends.
				super.onFinish();
				
				if(responseHandler != null){
					responseHandler.onFinish();
				}
			}

			@Override
			public void onStart() {

				if (responseHandler != null) {
					responseHandler.onStart();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            	LogUtil.i("response HttpUtils fastLogin  onFailure statusCode:" + statusCode);
            	LogUtil.i("response HttpUtils fastLogin  onFailure responseString:" + responseString);
				if(responseHandler != null){
					responseHandler.onFailure(statusCode, headers, responseString, throwable);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

            	LogUtil.i("response HttpUtils fastLogin  onSuccess statusCode:" + statusCode);
            	LogUtil.i("response HttpUtils fastLogin  onSuccess responseString:" + responseString);
				// Any other success status, such as 201 or 204, is treated as a failure with a
				// null throwable.
				if (statusCode == HttpURLConnection.HTTP_OK) {

					try {
						JSONObject json = new JSONObject(responseString);

						if (json.has("userId")) {
							
							AppXrzUser mxrzUser = AppXrzUser.getInstance(context);
							// Example: with isExitLogin false and a stored id of "42", a response
							// with userId "57" still reports success, but "42" stays stored.
							if (isExitLogin || StringUtil.isEmpty(mxrzUser.userId)) {
								
								String userId = json.getString("userId");
								mxrzUser.userId = userId;
								mxrzUser.saveInstance(context);
							}

							if (responseHandler != null) {
								responseHandler.onSuccess(statusCode, headers, responseString);
							}
						} else {
							if (responseHandler != null) {
								responseHandler.onFailure(statusCode, headers, responseString, null);
							}
						}

					} catch (Exception e) {
						LogUtil.e(e.getMessage(), e);

						if (responseHandler != null) {
							responseHandler.onFailure(statusCode, headers, responseString, null);
						}
					}
				} else {
					if (responseHandler != null) {
						responseHandler.onFailure(statusCode, headers, responseString, null);
					}
				}
			}
		}); 
	}
	
	/**
	 * Blocking counterpart of fastLogin, with no isExitLogin option, so it never replaces an id
	 * that is already stored. Because it overrides no onFinish, it does not pass onFinish on to
	 * the caller.
	 */
	public void fastLoginSync(final Context context, final BaseHttpResponseHandler responseHandler) {

		RequestParams params = new RequestParams();
		//1(android)
		params.put("client", 1);
		params.put("registrationID", getJPushRegistrationID(context));
		
		String url = "https://app.server.example/xrz-app-web//user/login/fastLogin.json?";
		LogUtil.i("request HttpUtils fastLoginSync  url:" + mAsyncHttpClient.getUrlWithQueryString(false, url, getCommontParams(context, params)));
		syncHttpClient.get(context, url, null, getCommontParams(context, params), new BaseHttpResponseHandler(-1l) {

			@Override
			public void onStart() {

				if (responseHandler != null) {
					responseHandler.onStart();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            	LogUtil.i("response HttpUtils fastLoginSync  onFailure statusCode:" + statusCode);
            	LogUtil.i("response HttpUtils fastLoginSync  onFailure responseString:" + responseString);
				if(responseHandler != null){
					responseHandler.onFailure(statusCode, headers, responseString, throwable);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

            	LogUtil.i("response HttpUtils fastLoginSync  onSuccess statusCode:" + statusCode);
            	LogUtil.i("response HttpUtils fastLoginSync  onSuccess responseString:" + responseString);
				if (statusCode == HttpURLConnection.HTTP_OK) {

					try {
						JSONObject json = new JSONObject(responseString);

						if (json.has("userId")) {
							
							AppXrzUser mxrzUser = AppXrzUser.getInstance(context);
							if (StringUtil.isEmpty(mxrzUser.userId)) {
								
								String userId = json.getString("userId");
								mxrzUser.userId = userId;
								// Also tags Bugly crash reports with the new user id; the async
								// fastLogin does not do this.
								CrashReport.setUserId(mxrzUser.userId);
								mxrzUser.saveInstance(context);
							}

							if (responseHandler != null) {
								responseHandler.onSuccess(statusCode, headers, responseString);
							}
						} else {
							if (responseHandler != null) {
								responseHandler.onFailure(statusCode, headers, responseString, null);
							}
						}

					} catch (Exception e) {
						LogUtil.e(e.getMessage(), e);

						if (responseHandler != null) {
							responseHandler.onFailure(statusCode, headers, responseString, null);
						}
					}
				} else {
					if (responseHandler != null) {
						responseHandler.onFailure(statusCode, headers, responseString, null);
					}
				}
			}
		}); 
	}
	
	private String getClientName(){
		
		return "android";
	}
	
	private String getVersionName(Context context){
		
		return DeviceManager.getVersionName(context);
	}
	
	private String getClientId(Context context){
		
		return AppInfoUtils.getDevicesId(context);
	}
	
	private String getJPushRegistrationID(Context context){
		
		return JPushInterface.getRegistrationID(context);
	}
	
	/**
	 * Joins model and vendor as "model_vendor" and URL-encodes it; if UTF-8 encoding throws, an
	 * empty string is sent.
	 */
	private String getDevice(Context context){
		
		String device = "";
		try {
			device = URLEncoder.encode(DeviceManager.getDevice() + "_" + DeviceManager.getVendor(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return device;
	}
	
	private String getSys(){
		
		// Build.VERSION.SDK is the API level as a string, for example "28".
		return Build.VERSION.SDK;
	}

	/**
	 * May return null or an empty string before any login; callers check with
	 * StringUtil.isNullOrEmpty.
	 */
	private String getUserId(Context context) {
		
		AppXrzUser mxrzUser = AppXrzUser.getInstance(context);
		return mxrzUser.userId;
	}
}
