package com.ralrazo.storm.widget;

/**
 * 
 * 侧滑菜单ListView监听接口SwipeListViewListener
 */
public interface SwipeListViewListener {

	/**
	 * 当后视图已经打开
	 */
	void onOpened(int position, boolean toRight);

	/**
	 * 当后视图已经关闭
	 */
	void onClosed(int position, boolean fromRight);

	/**
	 * 前视图移动时触发
	 */
	void onMove(int position, float x);

	/**
	 * 列表项开始打开时触发
	 */
	void onStartOpen(int position, int action, boolean right);

	/**
	 * 列表项开始关闭时候触发
	 */
	void onStartClose(int position, boolean right);

	/**
	 * 列表项前视图点击事件触发
	 */
	void onClickFrontView(int position);

	/**
	 * 列表项后视图点击事件触发
	 */
	void onClickBackView(int position);

	/**
	 * 列表项移除时触发
	 */
	void onDismiss(int[] reverseSortedPositions);

	/**
	 * 列表模式切换
	 */
	int onChangeSwipeMode(int position);

	/**
	 * 到达列表第一个Item时触发
	 */
	void onFirstListItem();

	/**
	 * 到达列表最后一个Item时触发
	 */
	void onLastListItem();

	/**
	 * 列表改变时触发
	 */
	void onListChanged();

	/**
	 * 选择状态改变时触发
	 */
	void onChoiceChanged(int position, boolean selected);

	/**
	 * 当选择过程开始时触发
	 */
	void onChoiceStarted();

	/**
	 * 选择过程结束时触发
	 */
	void onChoiceEnded();
}
