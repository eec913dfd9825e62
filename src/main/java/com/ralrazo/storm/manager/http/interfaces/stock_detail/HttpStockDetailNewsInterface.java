/*
 * Downloads one of four kinds of stock-detail content chosen by requestType: the paged news,
 * announcement and research-report lists for a stock, or the detail of one item. buildParam picks
 * the endpoint, parser stores the reply as a StocksDetailNewsResponse and returns its code, and
 * getResponseData returns it, null until a parse succeeds. The shorter constructors all end in the
 * seven-argument one.
 */
package com.ralrazo.storm.manager.http.interfaces.stock_detail;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.obvirex.xrzgp.model.stock.StocksDetailNewsResponse;

/**
 * 股票详情新闻下载
 */
public class HttpStockDetailNewsInterface extends ZCBaseHttp
{

	// 页面名称
	private String pageName = "";
	// 类型
	private String type = "";
	// 数据
	private StocksDetailNewsResponse data;
	// 新闻 id
	private String id;
	// 列表页面
	private int pageNum;
	// 请求类型
	private int requestType;
	// 搜索页面跳转过来
	private boolean isFromSearch = false;
	// 股票详情新闻
	public static final int REQUEST_TYPE_STOCK_DETAIL_NEWS = 0X1001;
	// 股票详情公告
	public static final int REQUEST_TYPE_STOCK_DETAIL_ANNOUNCE = 0X1002;
	// 股票详情研报
	public static final int REQUEST_TYPE_STOCK_DETAIL_REPORT = 0X1003;
	// 股票详情新闻详情
	public static final int REQUEST_TYPE_STOCK_NEWS_DETAIL = 0X1004;

	/**
	 * id is sent as the stock code for the three list types and as the item id for the detail
	 * type; type is used only by the detail request.
	 */
	public HttpStockDetailNewsInterface(Context activity, String pageName, String id, int pageNum, int requestType, String type,boolean isFromSearch)
	{
		super(activity);
		this.pageName = pageName;
		this.id = id;
		this.pageNum = pageNum;
		this.requestType = requestType;
		this.type = type;
		this.isFromSearch = isFromSearch;
	}
	
	public HttpStockDetailNewsInterface(Context activity, String pageName, String id, int pageNum, int requestType, boolean isFromSearch)
	{
		// Keeps isFromSearch and fills type with "".
		this(activity, pageName, id, pageNum, requestType,"",isFromSearch);
	}
	
	/**
	 * Goes through the six-argument String constructor, so type becomes "" and isFromSearch false.
	 */
	public HttpStockDetailNewsInterface(Context activity, String pageName, String id, int pageNum, int requestType)
	{
		this(activity, pageName, id, pageNum, requestType,"");
	}
	
	public HttpStockDetailNewsInterface(Context activity, String pageName, String id, int pageNum, int requestType, String type)
	{
		this(activity, pageName, id, pageNum, requestType,type,false);
	}

	/**
	 * 自动缓存
	 */
	@Override
	public int autoCache(String url, String cache)
	{
		// Returns 0 for any URL and cache text, as the stock-detail chart request does.
		return 0;
	}

	@Override
	public String buildParam()
	{
		String url = null;
		// A requestType other than the four constants matches no branch, and buildParam returns
		// null.
		if (requestType == REQUEST_TYPE_STOCK_DETAIL_NEWS)
		{// 股票详情新闻
			// Example: id 600000, pageNum 2 and isFromSearch false give
			// ...stock/news.json?page=P&code=600000&pageNum=2&search=false; values are joined
			// unencoded.
			url = "http://app.stockhub.example/xrz-app-web/stock/news.json?page=" + pageName + "&code=" + id
					+ "&pageNum=" + pageNum + "&search=" + isFromSearch;
		}
		else if (requestType == REQUEST_TYPE_STOCK_DETAIL_ANNOUNCE)
		{// 股票详情公告
			url = "http://app.stockhub.example/xrz-app-web/stock/announce.json?page=" + pageName + "&code=" + id
					+ "&pageNum=" + pageNum + "&search=" + isFromSearch;
		}
		else if (requestType == REQUEST_TYPE_STOCK_DETAIL_REPORT)
		{// 股票详情研报
			url = "http://app.stockhub.example/xrz-app-web/stock/report.json?page=" + pageName + "&code=" + id
					+ "&pageNum=" + pageNum + "&search=" + isFromSearch;
		}
		else if (requestType == REQUEST_TYPE_STOCK_NEWS_DETAIL)
		{// 股票详情新闻详情
			// The detail address takes id and type instead of a code and page number; with the
			// default type it carries an empty &type= parameter.
			url = "http://app.stockhub.example/xrz-app-web/stock/info/detail.json?page=" + pageName + "&id=" + id
					+ "&type=" + type + "&search=" + isFromSearch;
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

	@Override
	public int parser(String json)
	{
		int code = 0;
		try
		{
			data = JSON.parseObject(json, StocksDetailNewsResponse.class);
			// A null parse result makes getCode throw, which is reported as HTTPERROR_PARSERERROR.
			code = data.getCode();
		}
		catch (Exception e)
		{
			code = HTTPERROR_PARSERERROR;
			e.printStackTrace();
		}
		return code;
	}

	@Override
	public StocksDetailNewsResponse getResponseData()
	{
		return data;
	}
}
