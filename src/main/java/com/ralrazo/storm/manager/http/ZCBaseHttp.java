/*
 * Base class for one kind of HTTP GET request. Subclasses supply the URL, the parser and the cache
 * hooks; this class sends the request through HttpUtils and keeps the status, headers and parse
 * result of the last reply. On a 304 reply it falls back to cached content. A caller may call
 * setHeader and then oneKeyRequestSync or oneKeyRequestNew. The caller's handler gets each
 * callback only after the base handler has run, and on success only after paraserCode and the
 * parsed data are in place.
 */
package com.ralrazo.storm.manager.http;

import android.content.Context;
import android.os.Build;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;
import com.obvirex.xrzgp.utils.HttpUtils;

import java.util.HashMap;

import org.apache.http.Header;

public abstract class ZCBaseHttp {
	/**
	 * Local result codes that share paraserCode with the codes parser returns; 304 reuses the HTTP
	 * status to mark a reply that was served from cache.
	 */
	public static final int HTTPERROR_PARSERERROR = 10000;     //解析错误
    public static final int HTTPERROR_CONNECTERROR = 10001;    //联网错误
    public static final int HTTPERROR_NODATA = 10002;    //无数据
    public static final int HTTPCACHE_DONOTCACHE = 0;    //无需缓存
    public static final int HTTPCACHE_NONECACHE = 20001;    //无缓存
    public static final int HTTP_RESPONSE_NONEWDATA = 304;    //No New Data
    public static final int HTTPERROR_NO_INVALID = 500000;

    protected static final String HEADER_RESPONSE_XRZTIMENAME = "Last-Modified";//最后修改时间 响应中的字段
    protected static final String HEADER_XRZTIMENAME = "If-Modified-Since";//最后修改时间 请求中的字段

    public static final String baseUrl = "http://app.stockservice.example/xrz-app-web/";
    public static String userId;
    public static final String userInfo = "&clientName=android&version=" + BaseApplication.getAppVersionName() + "&sys="
            + Build.VERSION.SDK;
    
    public  HashMap <String, String> httpHeader;
    /**
     * State of the last reply. responseStatusCode and header are set only in onSuccess.
     * paraserCode stays at -1, or at its earlier value, for any success status other than 200 or
     * 304.
     */
    public int responseStatusCode = -1;
    public Header header[];
    public int paraserCode = -1;
    public Context context;
    public ZCBaseHttp(Context context){
    	this.context = context;
    }

    public abstract int autoCache(String cacheUrl,String data);
	public abstract String buildParam();
    public abstract String getCacheUrl();
    public abstract String getCacheContent(String url);
	public abstract int parser(String content);
    public abstract Object getResponseData();

    /**
     * Reads the cached reply for the current URL and user without using the network. It returns
     * parser's code when there is content, and HTTPCACHE_NONECACHE (20001) for null or empty
     * content.
     */
    public int cacheRequest() {
        String url = buildParam() + "&userId=" + getUserId();
        String cacheContent=getCacheContent(url);
        LogUtil.d("httpcache", "cacheUrl = "+cacheContent);
        LogUtil.d("httpcache", "cacheContent = "+cacheContent);
        if(cacheContent!=null && cacheContent.length()!=0){
            return parser(cacheContent);
        }
        else{
            return HTTPCACHE_NONECACHE;
        }
    }
    
    /**
     *  设置http Header 参数
     * @param requestHeader
     * 
     */
    public void  setHeader(HashMap <String, String> requestHeader){
    	// The map is stored by reference and converted only when a request is sent, so changes
    	// made to it after this call still apply.
    	httpHeader = requestHeader;
    }
    
		/**
		 * Follows the same flow as oneKeyRequestNew but sends through HttpUtils.getSync.
		 * httpResponseHandler may be null, in which case only this object's state is updated.
		 */
		public void oneKeyRequestSync(final BaseHttpResponseHandler httpResponseHandler) {

		HttpUtils.getInstance().getSync(context, buildParam(), getRequestHeaders(), null,
				new BaseHttpResponseHandler(System.currentTimeMillis()) {
					@Override
					public void onStart() {
						super.onStart();
						if(httpResponseHandler!=null){
							httpResponseHandler.onStart();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if(httpResponseHandler!=null){
							httpResponseHandler.onFinish();
						}
					}

					@Override
					public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						LogUtil.i("debug", "response ZCBaseHttp oneKeyRequestSync  onFailure statusCode:" + statusCode );
						LogUtil.i("debug", "response ZCBaseHttp oneKeyRequestSync  onFailure responseString:" + responseString);
						if(httpResponseHandler!=null){
							httpResponseHandler.onFailure(statusCode, headers, responseString,throwable);
						}
					}

					@Override
					public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString) {
						super.onSuccess(statusCode, headers, responseString);
						LogUtil.d("debug", "response ZCBaseHttp oneKeyRequestSync  onSuccess statusCode:" + statusCode );
						LogUtil.d("debug", "response ZCBaseHttp oneKeyRequestSync  onSuccess responseString:" + responseString);
						responseStatusCode = statusCode;
						header = headers;
						String respons =responseString;
						// The cache key adds the user id to the request URL, so each user's
						// replies are stored and looked up separately.
						String cacheUrl =  buildParam() +"&userId=" + getUserId();
							if(statusCode == 200){
								// autoCache is called before parsing, so a 200 body that fails to
								// parse is still offered to the cache.
								autoCache(cacheUrl,respons);
								paraserCode = parser(respons);
							}else if(statusCode == HTTP_RESPONSE_NONEWDATA){
								// 304 Not Modified   无新数据更新 取缓存
								String cacheContent=getCacheContent(cacheUrl);
								if(cacheContent!=null && cacheContent.length()!=0){
									parser(cacheContent);
									paraserCode = HTTP_RESPONSE_NONEWDATA;
								}
								else{
									paraserCode = ZCBaseHttp.HTTPERROR_NODATA;
								}
							}
						// The caller's onSuccess runs last, so it can read paraserCode and
						// getResponseData for this reply.
						if(httpResponseHandler!=null){
							httpResponseHandler.onSuccess(statusCode, headers, responseString);
						}
					}

				});


	}
    /**
     * Reads the user id from AppXrzUser at every call, so a changed id takes effect in the next
     * cache key.
     */
    private String getUserId() {
        AppXrzUser appUser = AppXrzUser.getInstance(context);
        return appUser.userId;
    }



		/**
		 * Sends buildParam's URL with the headers from setHeader through HttpUtils.get and wraps
		 * the caller's handler. Failures are logged and passed on unchanged; successes update this
		 * object's state first.
		 */
		public void oneKeyRequestNew(final BaseHttpResponseHandler httpResponseHandler) {

		HttpUtils.getInstance().get(context, buildParam(), getRequestHeaders(), null,
				new BaseHttpResponseHandler(System.currentTimeMillis()) {
					@Override
					public void onStart() {
						super.onStart();
						if(httpResponseHandler!=null){
							httpResponseHandler.onStart();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if(httpResponseHandler!=null){
							httpResponseHandler.onFinish();
						}
					}

					@Override
					public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
							super.onFailure(statusCode, headers, responseString, throwable);
							LogUtil.i("response ZCBaseHttp oneKeyRequestNew  onFailure statusCode:" + statusCode );
							LogUtil.i("response ZCBaseHttp oneKeyRequestNew  onFailure responseString:" + responseString);
							if(httpResponseHandler!=null){
								httpResponseHandler.onFailure(statusCode, headers, responseString,throwable);
							}
					}

					@Override
					public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString) {
						super.onSuccess(statusCode, headers, responseString);
						LogUtil.i("response ZCBaseHttp oneKeyRequestNew  onSuccess statusCode:" + statusCode );
						LogUtil.i("response ZCBaseHttp oneKeyRequestNew  onSuccess responseString:" + responseString);
						responseStatusCode = statusCode;
						header = headers;
						String responses = responseString;
						String	key =  buildParam() +"&userId=" + getUserId();
						// Success statuses other than 200 and 304 leave paraserCode as it was but
						// are still passed to the caller as a success.
						if(statusCode == 200){
							autoCache(key,responses);
							paraserCode = parser(responses);
						}else if(statusCode == HTTP_RESPONSE_NONEWDATA){
							// 304 Not Modified   无新数据更新 取缓存
							String cacheContent=getCacheContent(key);
							if(cacheContent!=null && cacheContent.length()!=0){
								parser(cacheContent);
								paraserCode = HTTP_RESPONSE_NONEWDATA;
							}
							else{
								paraserCode = ZCBaseHttp.HTTPERROR_NODATA;
							}
						}
						if(httpResponseHandler!=null){
							httpResponseHandler.onSuccess(statusCode, headers, responseString);
						}
					}
				});

	}

    /**
     * The headers buildParam set (e.g. If-Modified-Since), for the request it builds.
     */
    private Header[] getRequestHeaders() {
        // Turns the map given to setHeader into one BasicHeader per entry, in the map's iteration
        // order. A null or empty map gives null rather than an empty array.
        if (httpHeader == null || httpHeader.isEmpty()) {
            return null;
        }
        Header[] headers = new Header[httpHeader.size()];
        int i = 0;
        for (java.util.Map.Entry<String, String> entry : httpHeader.entrySet()) {
            headers[i++] = new org.apache.http.message.BasicHeader(entry.getKey(), entry.getValue());
        }
        return headers;
    }

    /**
     * Looks for Last-Modified in the headers of the last successful reply and takes the first
     * exact, case-sensitive match. It returns an empty string when there has been no reply yet or
     * the header is absent.
     */
    public String getHeaderLastModified(){
    	if(header!=null && header.length>0){
    		for (Header item : header) {
				if(item!=null && !StringUtil.isNullOrEmpty(item.getName()) && item.getName().equals(HEADER_RESPONSE_XRZTIMENAME)){
					return item.getValue();
				}
			}
    	}
    	return "";
    }



}
