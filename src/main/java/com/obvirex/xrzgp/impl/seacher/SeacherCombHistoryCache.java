/*
 * Keeps recently searched combinations as '&'-prefixed entries of numeric id and name joined by
 * '_'. readList rebuilds list from the stored string, add puts a combination at the front without
 * duplicates, and saveList writes back up to three entries, the inherited limit.
 */
package com.obvirex.xrzgp.impl.seacher;

import android.content.Context;

import com.obvirex.xrzgp.model.comb.Combination;

import org.xclcharts.common.StringUtil;

public class SeacherCombHistoryCache extends BaseHistoryCacheSharedpreferencehistory<Combination> {
	
	

	public SeacherCombHistoryCache(Context ctx) {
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
					Combination model = new Combination();
					// A first field that is not an integer makes parseInt throw, which ends the
					// whole read.
					model.setId(Integer.parseInt(modelList[0]));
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
		for(Combination model: list){
			buf.append("&" + model.getId() + "_" + model.getName()); 
			// Counting from 1, this stops after cacheSize entries: with five in list and a limit
			// of 3, only the first three are written.
			if(i >= cacheSize()){
				break;
			}
			i++;
		}
		save(buf.toString());
	}

	@Override
	public void add(Combination t) {
		if(t != null) {
			if(historyBuf.indexOf(t.getId()+"_") == -1){
				historyBuf.append(t.getId()+"_");
			} 
			
			if(t != null){
				for(Combination model: list){
					if(model.getId() == t.getId()){
						list.remove(model);
						break;
					}
				}
				list.add(0, t);
				if(list.size() >= cacheSize()+1){
					list.remove(list.size()-1);
				}
			}
		}
		return;
	}

	@Override
	public String getKey() {
		return KEY_COMB_SEACHER_HISTORY;
	}
 
}
