/*
 * Contract for a keyed string history that parses into typed entries with a size limit.
 */
package com.obvirex.xrzgp.impl.seacher;

public interface HistoryCache<T> {
	public void readList();
	public String read();
	public void saveList();
	public void save(String value);
	public void add(T t);
	public String getKey();
	
	public int cacheSize();
}
