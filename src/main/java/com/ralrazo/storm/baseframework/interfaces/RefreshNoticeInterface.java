package com.ralrazo.storm.baseframework.interfaces;

/**
 *  刷新通知界面
 */
public interface RefreshNoticeInterface {

	/**
	 * 刷新当前界面数据
	 */
	void notiyDataRefresh();
}
