/*
 * Syncs the user's personal portfolio list. The constructor reads the operation record from
 * ConfigManager, and buildParam appends it to the request along with the push registration ID. A
 * reply with code 0 makes parser clear that record; until then, later instances keep reading and
 * resending it. The parsed HttpOptionalVo feeds the helper getters, which convert portfolios to
 * OptionalBean and expose indexes and stocks from the last parse.
 */
package com.ralrazo.storm.manager.http.interfaces;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.entity.http.HttpOptionalBeanVo;
import com.ralrazo.storm.entity.http.HttpOptionalBoardBeanVo;
import com.ralrazo.storm.entity.http.HttpOptionalVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.model.stock.StocksModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加用户自选组合栏基础接口
 *
 */
public class HttpOptionalInterface extends ZCBaseHttp{


	private HttpOptionalVo data;
	
	private String pageName = "";
	
	private String operationRecord = "";
	
	private ConfigManager config;
	
	public HttpOptionalInterface(Context context, String pageName){
		super(context);
		
		if (context != null){
        	config = new ConfigManager(context);
        	// The record is read once here, so changes recorded after construction are not sent by
        	// this instance.
        	operationRecord = config.getOptionalRecord();
        }
		
		this.pageName = pageName;
	}
	
	@Override
	public String buildParam() {
		
		// operationRecord is appended directly after the registration ID, with no separator added
		// here. An empty record adds nothing.
		return "http://api.stockapp.example/xrz-app-web/portfolio/personal.json?page=" + pageName + "&registrationID=" + JPushInterface.getRegistrationID(context) + operationRecord;
	}
	
	@Override
	public int parser(String str) {
		try {
			data = JSON.parseObject(str, HttpOptionalVo.class);
			
			// The record is cleared before the portfolio list is read. A code-0 reply with no
			// portfolio list therefore still clears it, and the loop below then throws, so parser
			// returns HTTPERROR_PARSERERROR.
			if (data.getCode() == 0)
			{
				config.clearOptionalRecord();
			}
			
			for (HttpOptionalBeanVo dataNumber : data.getPortfolios()) {
					LogUtil.d("HttpOptionalBeanVo dataName = " + dataNumber.getName() + "     status = " + dataNumber.getStatus());
				}
			
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("exception = " + e.getMessage());
			return HTTPERROR_PARSERERROR;
		}
		
		return data.getCode();
	}

	@Override
	public int autoCache(String cacheName, String str) {
		return 0;
	}

	@Override
	public HttpOptionalVo getResponseData() {
		return data;
	}

	@Override
	public String getCacheUrl() {
		return null;
	}

	@Override
	public String getCacheContent(String cacheName) {
		return null;
	}
	
	
	/**
	 * Wraps each HttpOptionalBeanVo in a new OptionalBean, keeping the order. An empty input gives
	 * an empty list.
	 */
	public List<OptionalBean> transOptionalListData(List<HttpOptionalBeanVo> httpOptionalList)
    {
    	List<OptionalBean> optionalBeanList = new ArrayList<OptionalBean>();
    	
    	for (HttpOptionalBeanVo dataNumber : httpOptionalList) {
			
    		OptionalBean dataName = new OptionalBean(dataNumber);
    		
    		LogUtil.d("dataName = " + dataName.getName() + "     status = " + dataNumber.getStatus());
    		
    		optionalBeanList.add(dataName);
		}
    	
    	return optionalBeanList;
    }
	
	public List<OptionalBean> getOptionalBeanListData()
	{
		// Returns null before any parse has set data; otherwise builds a fresh list on each call.
		return (data == null) ? null : transOptionalListData(data.getPortfolios());
	}
	
	
	/**
	 * Unlike getOptionalBeanListData, this method and getStocks assume parser has set data, and
	 * they throw NullPointerException otherwise.
	 */
	public List<HttpOptionalBoardBeanVo> getBoardData()
	{
		return data.getIndexes();
	}
	
	public List<StocksModel> getStocks()
	{
		return data.getStocks();
	}

}
