/*
 * Keeps the last three stocks searched, each stored as code and name joined by '_' in an
 * '&'-prefixed string. readList refills list from storage, add moves a stock to the front keyed by
 * its code, and saveList writes back at most three entries.
 */
package com.obvirex.xrzgp.impl.seacher;

import android.content.Context;

import com.obvirex.xrzgp.model.stock.StocksModel;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.common.StringUtil;

public class SeacherStockHistoryCache extends BaseHistoryCacheSharedpreferencehistory<StocksModel>{
	/**
	 * Hides the inherited list: the methods here use this one, while code that reaches list
	 * through the base type sees the base field.
	 */
	public List<StocksModel> list = new ArrayList<StocksModel>();
	
	

	public SeacherStockHistoryCache(Context ctx) {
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
				if(modelList != null && modelList.length >= 2){
					StocksModel model = new StocksModel();
					model.setCode(modelList[0]);
					model.setName(modelList[1]);
					list.add(model);
					historyBuf.append(modelList[0] + "_");
				}
			}
		}
	}

	
	@Override public void saveList() {
		StringBuffer buf = new StringBuffer();
		int i = 1;
		for(StocksModel model: list){
			buf.append("&" + model.getCode() + "_" + model.getName()); 
			if(i >= cacheSize()){
				break;
			}
			i++;
		}
		save(buf.toString());
	}

	@Override
	public void add(StocksModel t) {
		if(t != null) {
			if(historyBuf.indexOf(t.getCode()+"_") == -1){
				historyBuf.append(t.getCode()+"_");
			} 
			
			for(StocksModel model: list){
				// An entry with a null or empty code never matches, so no older copy is removed
				// and the item is simply added at the front.
				if(!StringUtil.isNullOrEmpty(model.getCode()) && !StringUtil.isNullOrEmpty(t.getCode()) && model.getCode().equals(t.getCode())){
					list.remove(model);
					break;
				}
			}
			list.add(0, t);
			if(list.size() >= cacheSize()+1){
				list.remove(list.size()-1);
			}
		}
		return;
	}

	@Override
	public String getKey() {
		return KEY_STOCKS_SEACHER_HISTORY;
	}

}
