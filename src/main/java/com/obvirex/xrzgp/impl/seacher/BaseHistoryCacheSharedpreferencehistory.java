/*
 * Stores one history string per subclass: read and save pass it to ConfigManager under the key
 * that getKey returns. readList, saveList and add do nothing here, so each subclass overrides them
 * to turn that string into list and back. Subclasses also share historyBuf and the default limit
 * from cacheSize.
 */
package com.obvirex.xrzgp.impl.seacher;

import android.content.Context;

import com.obvirex.xrzgp.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHistoryCacheSharedpreferencehistory<T> implements HistoryCache<T>{
	protected static final String KEY_COMB_SEACHER_HISTORY = "key_comb_seacher_history";
	protected static final String KEY_STOCKS_SEACHER_HISTORY = "key_stocks_seacher_history";
	protected static final String KEY_ARTICLE_SEACHER_HISTORY = "key_article_seacher_history";
	protected static final String KEY_FNUSER_SEACHER_HISTORY = "key_fnuser_seacher_history";
	protected static final String KEY_TRADING_BROKER = "key_trading_broker";
	protected static final String KEY_TRADING_STOCK_ACCOUNT = "key_trading_stock_account";
	protected static final String KEY_TRADING_STOCK_HISTORY = "key_trading_stock_history";
	public List<T> list = new ArrayList<>();
	/**
	 * Each entry's identifier followed by '_'. Subclasses rebuild it on every readList and extend
	 * it in add.
	 */
	public StringBuffer historyBuf = new StringBuffer("");    
	
	private ConfigManager configManager;
	
	public BaseHistoryCacheSharedpreferencehistory(Context ctx) {
		configManager = new ConfigManager(ctx);
	}
	
	@Override public void readList() {}
	
	@Override
	public String read() {
		return configManager.getStringValue(getKey());
	}

	@Override public void saveList() {}
	@Override public void save(String value) {
		configManager.setStringValue(getKey(),value); 
	}

	@Override public void add(T t) {}

	@Override
	public abstract String getKey();
	
	@Override
	public int cacheSize()
	{
		// Comb, FnUser and Stock histories keep this default, so they hold and save at most three
		// entries.
		return 3;
	}

}
