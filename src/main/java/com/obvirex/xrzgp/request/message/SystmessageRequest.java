/*
 * Fetches one page of system push messages from system/pushmsg/list.json and parses it into a
 * SystmessageResponse. It also implements ZCBaseRequest.Cacheable. The constructor flag decides
 * whether caching is wanted, and the cache uses a fixed key. isValidDate accepts only an OK or
 * served-from-cache response that has at least one message. No limit parameter is sent, unlike the
 * other paged message lists.
 */
package com.obvirex.xrzgp.request.message;

import android.content.Context;

import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.response.message.SystmessageResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 系统消息列表
 */
public class SystmessageRequest extends ZCBaseRequest implements ZCBaseRequest.Cacheable {
    private int pageNum;
    private boolean isCache;
    public SystmessageRequest(Context context, int pageNum, boolean isCache) {
        super(context);
        this.pageNum = pageNum;
        this.isCache = isCache;
    }

    @Override
    public String getMethos() {
        return "system/pushmsg/list.json?";
    }

    @Override
    public SystmessageResponse paserJson(String json) {
        return JsonUtils.parseJson(json, SystmessageResponse.class);
    }

    @Override
    protected RequestParams getChildParams() {
        RequestParams params = new RequestParams();
        params.put("page", "SYSTEM_PUSHMSG_LIST");
        params.put("pageNum", pageNum);
        return params;
    }

    @Override
    public SystmessageResponse getResponseData() {
        return  (SystmessageResponse)super.getResponseData();
    }

    @Override
    protected Header[] getChildHeaders() {
        return new Header[0];
    }

    /**
     * Returns the flag given at construction, so callers choose caching per instance.
     */
    @Override
    public boolean isNeedCache() {
        return isCache;
    }

    @Override
    public String getDefineCacheKey() {
        // The key does not include pageNum, so every page number maps to the same cache key.
        return "key_cache_systmessage";
    }

    @Override
    public boolean isValidDate() {
        // Every check must pass: responseInfo exists, its code is 200 or HTTPCACHE_CACHEDONE,
        // parsed data exists, and its system message list is non-empty. For example, a 200
        // response whose list is empty returns false, and so does any other status code. The null
        // checks come first so that the later calls cannot dereference null.
        return this.responseInfo != null && (responseInfo.httpReponseCode == 200 || responseInfo.httpReponseCode == HTTPCACHE_CACHEDONE) && getResponseData()!= null && getResponseData().getSystemMsg() != null && getResponseData().getSystemMsg().size() > 0;
    }
}
