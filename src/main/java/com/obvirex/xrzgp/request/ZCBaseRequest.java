/*
 * Base for requests that are sent through HttpUtils and report back to a
 * ZCBaseHttpResponseHandler. A start method builds the URL, headers and parameters from subclass
 * hooks, recording each in requestInfo. It then hands the library an inner handler that turns each
 * callback into a fresh responseInfo and a call on the outer handler. responseInfo.responseData
 * comes from the subclass's paserJson and is null when parsing throws. Subclasses that also
 * implement Cacheable have the last stored body replayed when a request starts and refreshed after
 * a good result, keyed by getDefineCacheKey.
 */
package com.obvirex.xrzgp.request;

import android.content.Context;

import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.config.ZCConfigManager;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;
import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.utils.HttpUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.xclcharts.common.StringUtil;

public abstract class ZCBaseRequest {
    public static final String KEY_CACHE_SYSTMESSAGE = "key_cache_systmessage";
    /**
     * Pseudo status code stored in responseInfo when a cached body is replayed; 20000 lies outside
     * the HTTP status range, so it cannot match a real response code.
     */
    public static final int HTTPCACHE_CACHEDONE = 20000;
    public static final int LIMIT_NUM = 25;
    protected Context context;
    /**
     * Created lazily by getUrl, getParams, getHeaders or registerRequestCode, whichever runs
     * first; each start call refreshes its url, params and header.
     */
    public RequestInfo requestInfo;
    /**
     * Null until a network result or a cache replay calls setResponseInfo, so getResponseData may
     * only be used after one of these.
     */
    public ResponseInfo responseInfo;

    public class RequestInfo {
        public String url;
        public RequestParams params;
        public Header[] header;
        public int requestCode;
    }

    public class ResponseInfo {
        public int httpReponseCode;
        public Header[] header;
        public String content;
        public Throwable throwable;
        public BaseResponse responseData;

        /**
         * The body is parsed as soon as the object is built. Any exception from paserJson is
         * caught and leaves responseData null, which onSuccess treats as a parse error when the
         * status is 200.
         */
        public ResponseInfo(int statusCode, Header[] headers,
                            String responseString, Throwable throwable) {
            this.httpReponseCode = statusCode;
            this.header = headers;
            this.content = responseString;
            this.throwable = throwable;
            try {
                responseData = paserJson(responseString);
            } catch (Exception e) {
                e.printStackTrace();
                responseData = null;
            }
            LogUtil.i("ZCBaseRequest ResponseInfo responseData:" + responseData);
        }
    }

    /**
     * A subclass opts in to caching by implementing this; cacheCanvas, saveCache and getCache test
     * for it with instanceof.
     */
    public interface Cacheable {
        boolean isNeedCache();

        String getDefineCacheKey(); // 得到指定缓存的key,必须重写

        boolean isValidDate();// 缓存时间是否有效
    };

    public ZCBaseRequest(Context context) {
        this.context = context;
    }

    /**
     * Runs from the ResponseInfo constructor for every result, including failure bodies and
     * replayed cache strings; throwing or returning null marks the body as unusable.
     */
    public abstract BaseResponse paserJson(String resultContent);// 指定data解析

    /**
     * Throws NullPointerException if no response or cache replay has been recorded yet, because
     * responseInfo starts null.
     */
    public BaseResponse getResponseData() {
        return responseInfo.responseData;
    }

    /**
     * The URL is rebuilt on every call, so a subclass whose method path depends on state gets a
     * fresh value each time, and requestInfo.url keeps the last one.
     */
    public String getUrl() {
        if (requestInfo == null) {
            requestInfo = new RequestInfo();
        }
        if (StringUtil.isNullOrEmpty(getMethos())) {
            requestInfo.url = getHost();
        } else {
            requestInfo.url = getHost() + getMethos();
        }
        return requestInfo.url;
    }

    public abstract String getMethos();// 请求服务器的methos路径

    /**
     * Stores a caller-chosen code on the request object so it travels with the request to the
     * handler.
     */
    public void registerRequestCode(int requestCode) {
        if (requestInfo == null) {
            requestInfo = new RequestInfo();
        }
        requestInfo.requestCode = requestCode;
    }

    public String getHost() {// 请求服务器的host路径,可不重写
        return "http://app.service.example/app-web/";
    }

    /**
     * getChildParams runs anew on each call. The start methods call this twice, once for the log
     * line and once for the send, so the parameters are built twice and the second set is both
     * sent and kept.
     */
    public RequestParams getParams() {
        if (requestInfo == null) {
            requestInfo = new RequestInfo();
        }
        requestInfo.params = getChildParams();
        return requestInfo.params;
    };

    protected abstract RequestParams getChildParams();// 请求服务器的参数

    /**
     * Takes a fresh array from getChildHeaders on each call and keeps it in requestInfo.header; a
     * null result is passed on unchanged.
     */
    public Header[] getHeaders() {
        if (requestInfo == null) {
            requestInfo = new RequestInfo();
        }
        requestInfo.header = getChildHeaders();
        return requestInfo.header;
    }

    protected abstract Header[] getChildHeaders();// 请求服务器的头信息

    /**
     * Only startPostRequest passes this to HttpUtils, so overriding it has no effect on the GET
     * paths.
     */
    public String getContentType() {
        return "multipart/form-data";
    }

    /**
     * Replaces any earlier responseInfo, so a cache replay made in onStart is overwritten when the
     * network result arrives.
     */
    public void setResponseInfo(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        responseInfo = new ResponseInfo(statusCode, headers, responseString,
                throwable);
    }

    /**
     * The log line already calls getUrl and getParams, so both hooks run twice for each start.
     */
    public void startGetRequest(ZCBaseHttpResponseHandler responseHandler) {
        LogUtil.i("request ZCBaseRequest startGetRequest " + " url :"
                + getUrl() + getParams());
        HttpUtils
                .getInstance()
                .get(context, getUrl(), getHeaders(), getParams(),
                        new ZCBaseRequestBaseHttpResponseHandler(responseHandler));
    }

    /**
     * Same flow as startGetRequest; it differs only in the HttpUtils method it calls.
     */
    public void startGetNoFastLoginRequest(ZCBaseHttpResponseHandler responseHandler) {
        LogUtil.i("request ZCBaseRequest startGetNoFastLoginRequest " + " url :"
                + getUrl() + getParams());
        HttpUtils
                .getInstance()
                .getNoFastLogin(context, getUrl(), getHeaders(), getParams(),
                        new ZCBaseRequestBaseHttpResponseHandler(responseHandler));
    }

    public void startPostRequest(ZCBaseHttpResponseHandler responseHandler) {
        LogUtil.i("request ZCBaseRequest startPostRequest " + " url: "
                + getUrl() + getParams());
        HttpUtils
                .getInstance()
                .post(context, getUrl(), getHeaders(), getParams(),
                        getContentType(),
                        new ZCBaseRequestBaseHttpResponseHandler(responseHandler));
    }

    /**
     * 缓存画表
     */
    private void cacheCanvas(ZCBaseHttpResponseHandler responseHandler) {
        // Called from onStart, before any network result arrives; with no handler there is nobody
        // to notify, so nothing is replayed.
        if (responseHandler == null) {
            return;
        }
        if (this instanceof Cacheable) {// 如果是缓存
            Cacheable c = (Cacheable) this;
            String cache = getCache();
            LogUtil.i("ZCBaseRequest cacheCanvas cache:" + cache);
            // A stored body is loaded into responseInfo even when it is stale, so getResponseData
            // returns the old data while the request is still running.
            if (c.isNeedCache() && !StringUtil.isNullOrEmpty(cache)) {
                setResponseInfo(HTTPCACHE_CACHEDONE, null, cache, null);
                // When the cache is valid, the handler gets onSuccess and onFinish now and again
                // later from the network callbacks, so handlers must cope with being called twice.
                if (c.isValidDate()) {// 如果缓存有效,使用缓存数据,否则从新获取数据后再加载
                    responseHandler.onSuccess(ZCBaseRequest.this);
                    responseHandler.onFinish(ZCBaseRequest.this);
                }
            }
        }
    }

    /**
     * 保存缓存,便于读取上次保存的数据
     */
    private void saveCache(String resultContent) {
        if (!(this instanceof Cacheable) || resultContent == null) {// 如果不是缓存数据或结果数据为null不缓存
            return;
        }
        Cacheable c = (Cacheable) this;
        if (c.isNeedCache() && c.isValidDate()) {// 缓存有效才保存
            // The raw response string is saved, not the parsed object, so cacheCanvas can later
            // feed it back through setResponseInfo and paserJson.
            ZCConfigManager config = new ZCConfigManager(context);
            // A null or empty key skips saving; getCache returns null for the same key.
            if (!StringUtil.isNullOrEmpty(c.getDefineCacheKey())) {
                config.setStringValue(c.getDefineCacheKey(), resultContent);
            }
        }
    }

    /**
     * 获取缓存的数据
     */
    public String getCache() {
        // Returns null for requests that are not Cacheable or have a null or empty key; otherwise
        // it returns whatever ZCConfigManager holds under that key.
        if (this instanceof Cacheable) {
            Cacheable c = (Cacheable) this;
            if (!StringUtil.isNullOrEmpty(c.getDefineCacheKey())) {
                ZCConfigManager config = new ZCConfigManager(context);
                return config.getStringValue(c.getDefineCacheKey());
            }
        }
        return null;
    }

    /**
     * Adapts the library callbacks to the outer handler. Each result is recorded in responseInfo
     * and the outer handler receives this request, so it reads the results from the request
     * object.
     */
    private class ZCBaseRequestBaseHttpResponseHandler extends
            BaseHttpResponseHandler {

        private ZCBaseHttpResponseHandler responseHandler;

        public ZCBaseRequestBaseHttpResponseHandler(
                ZCBaseHttpResponseHandler responseHandler) {
            // Passes the outer handler's getCurrentTime to the base class, or -1 when there is no
            // handler.
            super(responseHandler == null ? -1 : responseHandler
                    .getCurrentTime());
            this.responseHandler = responseHandler;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (responseHandler != null) {
                responseHandler.onStart(ZCBaseRequest.this);
            }
            // The handler's onStart runs before any cache replay, so it always sees the request
            // start before a replayed success.
            cacheCanvas(responseHandler);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (responseHandler != null) {
                responseHandler.onFinish(ZCBaseRequest.this);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                String responseString, Throwable throwable) {
            LogUtil.i("response ZCBaseRequest  startGetRequest onFailure statusCode"
                    + statusCode + " ,responseString:" + responseString);
            // Failure bodies are parsed too, so responseData may hold an object parsed from the
            // server's error reply.
            setResponseInfo(statusCode, headers, responseString, throwable);
            if (responseHandler != null) {
                responseHandler.onFailure(ZCBaseRequest.this);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                String responseString) {
            LogUtil.i("response ZCBaseRequest  startGetRequest onSuccess statusCode"
                    + statusCode + " ,responseString:" + responseString);
            setResponseInfo(statusCode, headers, responseString, null);
            // Only 200 and 304 count as success; any other code the library reports as success
            // still goes to onFailure.
            if (statusCode == 200 || statusCode == 304) {
                // For example, a 304 whose body does not parse, leaving responseData null, still
                // goes to onSuccess, while a 200 with null responseData becomes a failure with a
                // synthetic throwable.
                if (statusCode == 200 && responseInfo.responseData == null) {
                    responseInfo.throwable = new Throwable(
                            "PARSER JSON ERROR EXCETION");
                    if (responseHandler != null) {
                        responseHandler.onFailure(ZCBaseRequest.this);
                    }
                } else {
                    // The body is saved before the handler runs, so the cache holds this result
                    // even if the handler throws.
                    saveCache(responseString);
                    if (responseHandler != null) {
                        responseHandler.onSuccess(ZCBaseRequest.this);
                    }
                }
            } else {
                if (responseHandler != null) {
                    responseHandler.onFailure(ZCBaseRequest.this);
                }
            }
        }
    }

    /**
     * Set show toast
     * @return default true show toast,else false dont' show toast
     */
    public boolean isShowToast(){
        return true;
    }

    public boolean isHasNewData() {
        return true;
    }

    public int getLimitNum() {
        return -1;
    }
}
