/*
 * Requests the combination data for one topic. buildParam builds the URL from the shared base URL,
 * a fixed page name and the topic id, and parser turns the JSON reply into an HttpCombinationVo
 * with fastjson. Caching is switched off, so the cache paths in ZCBaseHttp find nothing for this
 * request.
 */
package com.ralrazo.storm.manager.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.http.combination.HttpCombinationVo;
import com.ralrazo.storm.manager.util.LogUtil;

public class HttpCombAdvertTopicInterface extends ZCBaseHttp {


    private static final String pageName = "Tabbar2Fragment";

	private HttpCombinationVo data;

    private int topicId;

    public HttpCombAdvertTopicInterface(Context context,int topicId) {
        super(context);
        this.topicId = topicId;
    }
    @Override
    public int autoCache(String cacheUrl, String data) {
        // Stores nothing, and getCacheContent returns null, so cacheRequest gives
        // HTTPCACHE_NONECACHE and a 304 reply sets paraserCode to HTTPERROR_NODATA.
        return HTTPCACHE_DONOTCACHE;
    }
    @Override
    public String buildParam() {
        // For topicId 7 this gives baseUrl +
        // "portfolio/topic.json?page=Tabbar2Fragment&topicId=7"; ZCBaseHttp adds the user id only
        // to the cache key, not to this URL.
        return baseUrl + "portfolio/topic.json?page=" +
                pageName+"&topicId="+topicId;
    }


    @Override
    public String getCacheContent(String cacheUrl) {
        return null;
    }


    @Override
    public int parser(String content) {
        try {
			data = JSON.parseObject(content, HttpCombinationVo.class);
		} catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("exception = " + e.getMessage());
			return HTTPERROR_PARSERERROR;
        }
        // A parse exception and a null result both give HTTPERROR_PARSERERROR; otherwise the code
        // in the JSON body is returned and ZCBaseHttp stores it in paraserCode.
        return data == null ? HTTPERROR_PARSERERROR : data.getCode();

    }

	@Override
	public HttpCombinationVo getResponseData() {
		return data;
	}

    @Override
    public String getCacheUrl() {
        return null;
    }

}
