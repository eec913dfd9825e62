/*
 * Stock search response; results are held in data as an ArrayList, alongside the trading fields
 * inherited from TradingLoginResponse.
 */
package com.obvirex.xrzgp.response.trading;

import com.obvirex.xrzgp.model.trading.TradingStockModel;

import java.util.ArrayList;

/**
 * 股票搜索
 */
public class TradingStockSeacherResponse extends TradingLoginResponse{
	private ArrayList<TradingStockModel> data;

	public ArrayList<TradingStockModel> getData() {
		return data;
	}

	public void setData(ArrayList<TradingStockModel> data) {
		this.data = data;
	}

	
	

}
