/*
 * Requests the chart quote data for one stock from stock/finance.json and parses it into a
 * StockDetailBean. The constructor fixes every query value, buildParam joins them into the
 * address, parser stores the bean and returns its code, and getResponseData returns the bean,
 * which is null until a parse succeeds.
 */
package com.ralrazo.storm.manager.http.interfaces.stock_detail;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.manager.http.ZCBaseHttp;

/**
 * 股票详情行情信息（图表显示）下载
 */
public class HttpStockDetailInterface extends ZCBaseHttp
{

	// 是否从搜索页面跳转
	private boolean isFromSearch = false;
	// 页面名称
	private String pageName = "";
	// 数据
	private StockDetailBean data;
	// 股票代码
	private String code;
	// 策略 ID
	private int motifId;
	// 是否是个人策略
	private boolean isPersonal;
	// 组合 ID，为 -1 时不传
	private int portfolioId;

	public HttpStockDetailInterface(Context activity, String pageName, String code, int motifId, int portfolioId, boolean isPersonal,
			boolean isFromSearch)
	{
		super(activity);
		this.pageName = pageName;
		this.code = code;
		this.motifId = motifId;
		this.isPersonal = isPersonal;
		this.isFromSearch = isFromSearch;
		this.portfolioId = portfolioId;
	}

	/**
	 * 自动缓存
	 */
	@Override
	public int autoCache(String url, String cache)
	{
		// Returns 0 for any URL and cache text.
		return 0;
	}

	@Override
	public String buildParam()
	{
		// Values are joined without URL encoding, so code and pageName must already be safe for a
		// query string.
		String url = "http://app.stockhub.example/xrz-app-web/stock/finance.json?page=" + pageName + "&code=" + code
				+ "&motifId=" + motifId + "&personal=" + isPersonal + "&search=" + isFromSearch;
		
		// -1 leaves portfolioId out: code 600000, motifId 5, personal false, search true and
		// portfolioId -1 give
		// ...finance.json?page=P&code=600000&motifId=5&personal=false&search=true.
		if(portfolioId != -1){
			url += "&portfolioId=" + portfolioId;
		}
		return url;
	}

	@Override
	public String getCacheContent(String url)
	{
		return null;
	}

	@Override
	public String getCacheUrl()
	{
		return null;
	}

	/**
	 * 解析数据
	 */
	@Override
	public int parser(String json)
	{
		int code;
		try
		{
			data = JSON.parseObject(json, StockDetailBean.class);
			// The code arrives as a string; a non-numeric value or a null bean throws and is
			// reported as HTTPERROR_PARSERERROR.
			code = Integer.parseInt(data.getCode());
		}
		catch (Exception e)
		{
			code = HTTPERROR_PARSERERROR;
			e.printStackTrace();
		}

		return code;
	}

	@Override
	public StockDetailBean getResponseData()
	{
		return data;
	}
}
