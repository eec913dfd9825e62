package com.ralrazo.storm.widget;

import android.widget.AbsListView;

/**
 * AbsListView滑动回调接口，弥补AbsListView的OnScrollListener中的自定义
 */
public interface PullListViewCallBack {

	/**
	 * 滑动状态通知
	 */
	void onScrollStateChange(AbsListView view, int scrollState);

}
