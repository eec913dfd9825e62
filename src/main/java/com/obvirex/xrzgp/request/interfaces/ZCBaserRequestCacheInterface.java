/*
 * A single-method callback for handing over content to cache under a tag.
 */
package com.obvirex.xrzgp.request.interfaces;

public interface ZCBaserRequestCacheInterface {
	
	public void cacheContent(String tag,String content);
}
