/*
 * Keeps the eight most recent article results as one string of '&'-prefixed entries. Each entry
 * holds five fields joined by '_': id, uuid, title, user name and publish time. readList parses
 * the stored string into list and historyBuf, add moves an item to the front and trims the list,
 * and saveList writes it back through save.
 */
package com.obvirex.xrzgp.impl.seacher;

import android.content.Context;

import com.obvirex.xrzgp.model.article.SeacherArticleItem;

import org.xclcharts.common.StringUtil;

public class SeacherArticleHistoryCache extends BaseHistoryCacheSharedpreferencehistory<SeacherArticleItem>{

	public SeacherArticleHistoryCache(Context ctx) {
		super(ctx);
	}

	@Override
	public void readList() {
		// Both list and historyBuf are reset first, so calling readList twice does not duplicate
		// entries.
		list.clear();
		String value = read();
		historyBuf = new StringBuffer();
		if(!StringUtil.isNullOrEmpty(value)){
			String[] strList = value.split("&");
			for(String s: strList){
				String[] modelList = s.split("_");
				// The leading '&' makes the first split piece empty; it splits into a single piece
				// and is skipped here.
				if(modelList != null && modelList.length >= 5){
					SeacherArticleItem model = new SeacherArticleItem();
					model.setId(modelList[0]);
					model.setUuid(modelList[1]);
					model.setTitle(modelList[2]);
					model.setUserName(modelList[3]);
					model.setPubTime(modelList[4]);
					list.add(model);
					historyBuf.append(modelList[0] + "_");
				}
			}
		}
	}
	
	@Override public void saveList() {
		StringBuffer buf = new StringBuffer();
		int i = 1;
		for(SeacherArticleItem model: list){
			buf.append("&" + model.getId() + "_" + model.getUuid() + "_" + model.getTitle() + "_" + model.getUserName() + "_" + model.getPubTime()); 
			if(i >= cacheSize()){
				break;
			}
			i++;
		}
		save(buf.toString());
	}

	@Override
	public void add(SeacherArticleItem t) {
		if(t != null) {
			if(historyBuf.indexOf(t.getUuid()+"_") == -1){
				historyBuf.append(t.getUuid()+"_");
			} 
			
			for(SeacherArticleItem model: list){
				if(model.getId().equals(t.getId())){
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
		return KEY_ARTICLE_SEACHER_HISTORY;
	}
	
	@Override
	public int cacheSize()
	{
		return 8;
	}

}
