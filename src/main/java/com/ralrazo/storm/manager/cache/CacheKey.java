/*
 * Fixed set of cache keys, each mapped to a lowercase string.
 */
package com.ralrazo.storm.manager.cache;

public enum CacheKey{
	INFO_ALL("info_all"),
	INFO_OPTIONAL("info_optional"),
	RESEARCH_FRAGMENT_0("research_fragment_0"),
	RESEARCH_FRAGMENT_1("research_fragment_1"),
	RESEARCH_FRAGMENT_2("research_fragment_2"),
	RESEARCH_FRAGMENT_3("research_fragment_3"),
	RESEARCH_FRAGMENT_4("research_fragment_4"),
	RESEARCH_FRAGMENT_5("research_fragment_5"),
	PORTFOLIO_GRATE("portfolio_grate"),
	PORTFOLIO_NEW("portfolio_new");
	private String key;
    CacheKey(String key) {
    	this.key=key;
    }
    public String getKey() {
    	return key;
    }
	/**
	 * Matches ignoring case, so "INFO_ALL" and "info_all" both return INFO_ALL; a null or unknown
	 * string returns null.
	 */
	public static CacheKey getCacheKey(String key) {
		if (null != key) {
			for (CacheKey item : values()) {
				if (key.equalsIgnoreCase(item.key)) {
					return item;
				}
			}
		}
		return null;
	}
}
