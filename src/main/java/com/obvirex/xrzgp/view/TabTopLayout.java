/*
 * Inflates a two-tab strip, full width and 36 dp tall, and keeps the last clicked TextView
 * selected. A click deselects the previous tab and selects the clicked one. It then reports the
 * position, the clicked view and the previous tab to a TabBottomLayout.OnTabClickListener.
 */
package com.obvirex.xrzgp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DisplayUtil;
import com.obvirex.xrzgp.R;

public class TabTopLayout extends FrameLayout implements View.OnClickListener {
	private Context context;
	private View view;
	private TextView currentView;

	private TextView xrz_tab_1, xrz_tab_2;
	private TabBottomLayout.OnTabClickListener mOnTabClickListener;

	public TabTopLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TabTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TabTopLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.tab_top_layout, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(
				getContext(), 36));
		params.gravity = Gravity.CENTER;
		addView(view, params);
		xrz_tab_1 = (TextView) view.findViewById(R.id.xrz_tab_1);
		xrz_tab_1.setTag(R.id.tag_positon, 0);
		xrz_tab_1.setOnClickListener(this);
		xrz_tab_2 = (TextView) view.findViewById(R.id.xrz_tab_2);
		xrz_tab_2.setTag(R.id.tag_positon, 1);
		xrz_tab_2.setOnClickListener(this);
		// 默认选择
		xrz_tab_1.setSelected(true);
		// currentView must point at the selected tab so that the first click can clear it.
		currentView = xrz_tab_1;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {
			// This also runs when the clicked tab is already selected: the tab is cleared and set
			// again, and the listener still fires with the same view as both its second and third
			// arguments.
			if (currentView != null) {
				currentView.setSelected(false);
			}
			v.setSelected(true);
			// 此为左侧和右侧监听器
			int position = (Integer) v.getTag(R.id.tag_positon);
			// currentView is reassigned after this call, so the listener's third argument is the
			// previously selected tab, not the clicked one.
			if (mOnTabClickListener != null) {
				mOnTabClickListener.onTabClick(position, v, currentView);
			}
			currentView = (TextView) v;
		}
	}

	public void setOnTabClickListener(TabBottomLayout.OnTabClickListener mOnTabClickListener) {
		this.mOnTabClickListener = mOnTabClickListener;
	}

	/**
	 * 模拟点击第一个tab
	 */
	public void initOnClickTab1() {
		onClick(xrz_tab_1);
	}

	/**
	 * 模拟点击第二个tab
	 */
	public void initOnClickTab2() {
		onClick(xrz_tab_2);
	}

	public TextView getXrz_tab_1() {
		return xrz_tab_1;
	}

	public TextView getXrz_tab_2() {
		return xrz_tab_2;
	}

	public View getView() {
		return view;

	}
}
