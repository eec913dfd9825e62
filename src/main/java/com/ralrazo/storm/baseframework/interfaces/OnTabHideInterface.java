package com.ralrazo.storm.baseframework.interfaces;

/**
 * 
 *  选项卡切换之前事件
 */
public interface OnTabHideInterface {

	/**
	 * 选项卡切换到其它页面之前事件
	 */
	void onTabHide();
}
