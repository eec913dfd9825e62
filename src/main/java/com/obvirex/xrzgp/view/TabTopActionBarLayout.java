/*
 * Inflates a two-tab bar at a fixed 140 by 32 dp, centred in this frame, and makes its two
 * TextViews swap selection. A click clears the clicked tab and selects the other one. It then
 * passes the clicked position, the clicked view and the newly selected view to a listener of
 * TabBottomLayout's OnTabClickListener type.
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

public class TabTopActionBarLayout extends FrameLayout implements View.OnClickListener {
	private Context context;
	private View view;
	private TextView currentView;

	private TextView xrz_tab_1, xrz_tab_2;
	private TabBottomLayout.OnTabClickListener mOnTabClickListener;

	public TabTopActionBarLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TabTopActionBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TabTopActionBarLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.tab_top_actionbar_layout, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 140),
				DisplayUtil.dip2px(getContext(), 32));
		params.gravity = Gravity.CENTER;
		addView(view, params);
		xrz_tab_1 = (TextView) view.findViewById(R.id.xrz_tab_1);
		// Positions 0 and 1 are stored under the tag_positon key, and onClick reads them back to
		// decide which tab becomes selected.
		xrz_tab_1.setTag(R.id.tag_positon, 0);
		xrz_tab_1.setOnClickListener(this);
		xrz_tab_2 = (TextView) view.findViewById(R.id.xrz_tab_2);
		xrz_tab_2.setTag(R.id.tag_positon, 1);
		xrz_tab_2.setOnClickListener(this);
		// 默认选择
		xrz_tab_1.setSelected(false);
		// The second tab starts selected, while currentView stays null until the first click.
		xrz_tab_2.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {
			// The clicked tab is deselected and the opposite one selected, e.g. clicking position
			// 0 leaves xrz_tab_2 selected and reports it as the third listener argument.
			v.setSelected(false);
			// 此为左侧和右侧监听器
			int position = (Integer) v.getTag(R.id.tag_positon);
			if (position == 0) {
				currentView = xrz_tab_2;
			} else {
				currentView = xrz_tab_1;
			}
			if (currentView != null) {
				currentView.setSelected(true);
			}
			if (mOnTabClickListener != null) {
				mOnTabClickListener.onTabClick(position, v, currentView);
			}
		}
	}

	/**
	 * 模拟点击第一个tab
	 */
	public void initOnClickTab1() {
		// Runs the same path as a real click, so it ends with the second tab selected and the
		// listener called with position 0.
		onClick(xrz_tab_1);
	}

	/**
	 * 模拟点击第二个tab
	 */
	public void initOnClickTab2() {
		onClick(xrz_tab_2);
	}

	public void setOnTabClickListener(TabBottomLayout.OnTabClickListener mOnTabClickListener) {
		this.mOnTabClickListener = mOnTabClickListener;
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
