/*
 * Lets a SwipeListView measure to the full height of its rows, so it can sit inside another
 * scrolling container without being cut to a viewport.
 */
package com.ralrazo.storm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 嵌套ListView的SwipeListView
 * 
 */
public class ContainSwipeListView extends SwipeListView {
	public ContainSwipeListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ContainSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContainSwipeListView(Context context, int swipeBackView,
			int swipeFrontView) {
		super(context, swipeBackView, swipeFrontView);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 展开全部高度，以便嵌套在滚动容器中
		int heightSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		// The size is shifted right by two because MeasureSpec keeps its top two bits for the
		// mode. AT_MOST with that huge bound lets the list take as much height as its items need.
		super.onMeasure(widthMeasureSpec, heightSpec);
	}
}
