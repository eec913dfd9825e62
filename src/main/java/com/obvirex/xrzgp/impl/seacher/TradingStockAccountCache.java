/*
 * Stores stock accounts as '&'-prefixed pairs of account and exchange type joined by '_', with no
 * size limit. add moves an account to the front, matched by account, and saveList writes every
 * entry in list order.
 */
package com.obvirex.xrzgp.impl.seacher;

import android.content.Context;

import com.obvirex.xrzgp.model.trading.AccountModel;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.common.StringUtil;

public class TradingStockAccountCache extends BaseHistoryCacheSharedpreferencehistory<AccountModel>{
	/**
	 * Hides the inherited list; readList, add and saveList use this field.
	 */
	public List<AccountModel> list = new ArrayList<AccountModel>();
	
	

	public TradingStockAccountCache(Context ctx) {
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
					AccountModel model = new AccountModel();
					model.setAccount(modelList[0]);
					model.setExchangeType(modelList[1]);
					list.add(model);
					historyBuf.append(modelList[0] + "_");
				}
			}
		}
	}
	
	@Override public void saveList() {
		StringBuffer buf = new StringBuffer();
		for(AccountModel model: list){
			buf.append("&" + model.getAccount() + "_" + model.getExchangeType());  
		}
		save(buf.toString());
	}

	@Override
	public void add(AccountModel t) {
		if(t != null) {
			// The account plus '_' is appended to historyBuf only when that text is not already in
			// it.
			if(historyBuf.indexOf(t.getAccount()+"_") == -1){
				historyBuf.append(t.getAccount()+"_");
			} 
			
			for(AccountModel model: list){
				if(!StringUtil.isNullOrEmpty(model.getAccount()) && !StringUtil.isNullOrEmpty(t.getAccount()) && model.getAccount().equals(t.getAccount())){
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
		return KEY_TRADING_STOCK_ACCOUNT;
	}
	
	@Override
	public int cacheSize()
	{
		// Neither saveList nor add in this class calls cacheSize, so this value does not limit the
		// list.
		return -1;
	}

}
