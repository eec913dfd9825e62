/*
 * Fetches advert recommendations for the "xizuan" page, parses the JSON reply with fastjson into
 * an HttpAdvertVo and exposes it as a list of AdvertBean. parser keeps the parsed object in data
 * and, when the reply has a non-empty time and a ConfigManager exists, saves that time under
 * "advert_lastUpdatetime". getOptionalBeanListData reads data, so it returns a list only after
 * parser has succeeded. No caching happens here: autoCache returns 0 and both cache getters return
 * null.
 */
package com.ralrazo.storm.manager.http.interfaces;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.AdvertBean;
import com.ralrazo.storm.entity.http.HttpAdvertBeanVo;
import com.ralrazo.storm.entity.http.HttpAdvertVo;
import com.ralrazo.storm.manager.config.ConfigManager;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HttpAdvertInterface extends ZCBaseHttp {

	private static final String pageName = "xizuan";
	
	private HttpAdvertVo data;
	
	private ConfigManager config;

	public HttpAdvertInterface(Context context) {
		super(context);
		if (context != null) {
			config = new ConfigManager(context);
		}
	}

	@Override
	public int autoCache(String param, String data) {
		return 0;
	}

	@Override
	public String buildParam() {
		// userId is inherited; the time parameter is sent empty.
		return "http://app.service.example/xrz-app-web/rec/all.json?page=" + pageName + "&userId=" + userId + "&time=";
	}

	@Override
	public String getCacheContent(String param) {
		return null;
	}

	@Override
	public String getCacheUrl() {
		return null;
	}

	@Override
	public int parser(String parser) {
		try {
			data = JSON.parseObject(parser, HttpAdvertVo.class);
			if (data.getTime() != null && data.getTime().length() > 0 && config != null) {
				config.setStringValue("advert_lastUpdatetime", data.getTime());
			}
		} catch (Exception e) {
			LogUtil.d("exception = " + e.getMessage());
			return HTTPERROR_PARSERERROR;
		}
		
		// Any exception while parsing or reading the time, including a null data inside the try,
		// returns HTTPERROR_PARSERERROR instead of the reply's code.
		return data.getCode();
	}

	@Override
	public HttpAdvertVo getResponseData() {
		return data;
	}
	
	/**
     * 转换原始接口数据
     * 
     * @param response 原始接口数据
     * @return 转换后的列表，原始数据为null时返回null
     */
    public List<AdvertBean> transOptionalListData(List<HttpAdvertBeanVo> response) {

        // An empty input list gives an empty result list, not null.
        if (response == null) {
            return null;
        }

        List<AdvertBean> list = new ArrayList<AdvertBean>();
        for (HttpAdvertBeanVo vo : response) {
            AdvertBean optional = new AdvertBean(vo);
            list.add(optional);
        }

        return list;
    }
    
    public List<AdvertBean> getOptionalBeanListData() {
    	List<AdvertBean> itemList = null;
    	
    	// Returns null when the first recommendation's id equals the id stored under
    	// "advert_closeid"; config is read here, so the constructor must have received a non-null
    	// Context.
    	if (data != null && data.getRecs() != null && data.getRecs().size() > 0 && config.getIntValue("advert_closeid") != data.getRecs().get(0).getId()) {
    		itemList = transOptionalListData(data.getRecs());
    	}
    	
    	return itemList;
    }

}
