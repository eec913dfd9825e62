/*
 * Stores brokers as '&'-prefixed entries of broker id, company id and input content joined by '_',
 * under the trading broker key. Unlike the search caches it has no size limit: add only moves a
 * broker to the front by broker id, and saveList writes every entry.
 */
package com.obvirex.xrzgp.impl.seacher;

import android.content.Context;

import com.obvirex.xrzgp.model.trading.BrokerModel;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.common.StringUtil;

public class TradingBrokerCache extends BaseHistoryCacheSharedpreferencehistory<BrokerModel>{
	/**
	 * Hides the inherited list, so readList, add and saveList all work on this one.
	 */
	public List<BrokerModel> list = new ArrayList<BrokerModel>();
	
	

	public TradingBrokerCache(Context ctx) {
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
				// Entries with fewer than three fields are dropped. split removes a trailing empty
				// field, so "1_2_" yields two pieces and is dropped as well.
				if(modelList != null && modelList.length >= 3){
					BrokerModel model = new BrokerModel();
					model.setBrokerId(modelList[0]);
					model.setCompId(modelList[1]);
					model.setInputContent(modelList[2]);
					list.add(model);
					historyBuf.append(modelList[0] + "_");
				}
			}
		}
	}

	@Override public void saveList() {
		StringBuffer buf = new StringBuffer();
		for(BrokerModel model: list){
			buf.append("&" + model.getBrokerId() + "_" + model.getCompId() + "_" + model.getInputContent());  
		}
		save(buf.toString());
	}

	@Override
	public void add(BrokerModel t) {
		if(t != null) {
			if(historyBuf.indexOf(t.getBrokerId()+"_") == -1){
				historyBuf.append(t.getBrokerId()+"_");
			} 
			
			for(BrokerModel model: list){
				if(!StringUtil.isNullOrEmpty(model.getBrokerId()) && !StringUtil.isNullOrEmpty(t.getBrokerId()) && model.getBrokerId().equals(t.getBrokerId())){
					list.remove(model);
					break;
				}
			}
			list.add(0, t);
		}
		return;
	}

	@Override
	public String getKey() {
		return KEY_TRADING_BROKER;
	}

	@Override
	public int cacheSize()
	{
		return -1;
	}
}
