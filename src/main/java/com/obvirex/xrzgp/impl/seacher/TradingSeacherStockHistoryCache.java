/*
 * Keeps the ten most recently chosen trading stocks, each stored as stock code, stock name,
 * HsStockCode and exchange type joined by '_' in an '&'-prefixed string. saveList builds its
 * string only from list, so readList must run before add and saveList for stored entries to be
 * kept.
 */
package com.obvirex.xrzgp.impl.seacher;

import android.content.Context;

import com.obvirex.xrzgp.model.trading.TradingStockModel;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.common.StringUtil;

public class TradingSeacherStockHistoryCache extends BaseHistoryCacheSharedpreferencehistory<TradingStockModel>{
	/**
	 * Hides the inherited list; every method in this class uses this field.
	 */
	public List<TradingStockModel> list = new ArrayList<TradingStockModel>();
	
	

	public TradingSeacherStockHistoryCache(Context ctx) {
		super(ctx);
	}

	@Override
	public void readList() {
		list.clear();
		String value = read();
		historyBuf = new StringBuffer();
		if(!StringUtil.isNullOrEmpty(value)){
			String[] strList = value.split("&");
			for(String s: strList){
				String[] modelList = s.split("_");
				// Four fields are required; an entry with fewer is skipped rather than filled with
				// defaults.
				if(modelList != null && modelList.length >= 4){
					TradingStockModel model = new TradingStockModel();
					model.setStockCode(modelList[0]);
					model.setStockName(modelList[1]);
					model.setHsStockCode(modelList[2]);
					model.setExchangeType(modelList[3]);
					list.add(model);
					historyBuf.append(modelList[0] + "_");
				}
			}
		}
	}

	@Override public void saveList() {
		StringBuffer buf = new StringBuffer();
		int i = 1;
		for(TradingStockModel model: list){
			buf.append("&" + model.getStockCode() + "_" + model.getStockName() + "_" + model.getHsStockCode() + "_" + model.getExchangeType());  
			if(i >= cacheSize()){
				break;
			}
			i++;
		}
		save(buf.toString());
	}

	@Override
	public void add(TradingStockModel t) {
		if(t != null) {
			if(historyBuf.indexOf(t.getStockCode()+"_") == -1){
				historyBuf.append(t.getStockCode()+"_");
			} 
			
			for(TradingStockModel model: list){
				if(!StringUtil.isNullOrEmpty(model.getStockCode()) && !StringUtil.isNullOrEmpty(t.getStockCode()) && model.getStockCode().equals(t.getStockCode())){
					list.remove(model);
					break;
				}
			}
			list.add(0, t);
			// With ten entries, a new code makes eleven, so the oldest entry at the end is
			// removed; re-adding an existing code keeps the count at ten.
			if(list.size() >= cacheSize()+1){
				list.remove(list.size()-1);
			}
		}
		return;
	}

	@Override
	public String getKey() {
		return KEY_TRADING_STOCK_HISTORY;
	}

	@Override
	public int cacheSize()
	{
		return 10;
	}
}
