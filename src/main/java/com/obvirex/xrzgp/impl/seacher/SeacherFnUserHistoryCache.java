/*
 * Keeps recently searched users, each stored as a numeric id and a name, in the '&'/'_' string. It
 * parses, reorders and writes entries the same way as the combination history, with the inherited
 * limit of three.
 */
package com.obvirex.xrzgp.impl.seacher;

import android.content.Context;

import com.obvirex.xrzgp.model.fnuser.FnUser;

import org.xclcharts.common.StringUtil;

public class SeacherFnUserHistoryCache extends BaseHistoryCacheSharedpreferencehistory<FnUser>{

	public SeacherFnUserHistoryCache(Context ctx) {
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
					FnUser model = new FnUser();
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
		for(FnUser model: list){
			buf.append("&" + model.getId() + "_" + model.getName()); 
			if(i >= cacheSize()){
				break;
			}
			i++;
		}
		save(buf.toString());
	}

	@Override
	public void add(FnUser t) {
		if(t != null) {
			if(historyBuf.indexOf(t.getId()+"_") == -1){
				historyBuf.append(t.getId()+"_");
			} 
			
			for(FnUser model: list){
				if(model.getId() == t.getId()){
					// Breaking right after the removal keeps the for-each loop off the changed
					// list, which would otherwise throw ConcurrentModificationException.
					list.remove(model);
					break;
				}
			}
			list.add(0, t);
			// A size of 4 after the insert exceeds the limit of 3, so the oldest entry at the end
			// is dropped.
			if(list.size() >= cacheSize()+1){
				list.remove(list.size()-1);
			}
		}
		return;
	}

	@Override
	public String getKey() {
		return KEY_FNUSER_SEACHER_HISTORY;
	}

}
