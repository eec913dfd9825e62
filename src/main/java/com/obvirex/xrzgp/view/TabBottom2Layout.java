/*
 * A two-tab bar whose tab containers take the clicks. onClick maps a container, or the tab
 * TextView itself, to its tab and reads its position tag (0 or 1). It reports that position to the
 * shared OnTabClickListener along with the tab that was current before, then records the new
 * current tab. Unlike TabBottomLayout it changes no selected state, leaving highlighting to the
 * listener.
 */
package com.obvirex.xrzgp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DisplayUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.view.TabBottomLayout.OnTabClickListener;

public class TabBottom2Layout extends FrameLayout implements OnClickListener {

	private Context context;
	private TextView xrz_tabbar_1;
	private TextView xrz_tabbar_2;

	private OnTabClickListener mOnTabClickListener;

	/**
	 * Tab reported last; null until the first click, so the first callback gets null as the
	 * previous tab.
	 */
	private TextView currentView;

	public TabBottom2Layout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TabBottom2Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TabBottom2Layout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.tab_bottom_2_layout, null);
		this.addView(view, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		xrz_tabbar_1 = (TextView) view.findViewById(R.id.xrz_tabbar_1);
		xrz_tabbar_1.setTag(R.id.tag_positon, 0);
		xrz_tabbar_2 = (TextView) view.findViewById(R.id.xrz_tabbar_2);
		xrz_tabbar_2.setTag(R.id.tag_positon, 1);
		view.findViewById(R.id.xrz_tabbar_1_layout).setOnClickListener(this);
		view.findViewById(R.id.xrz_tabbar_2_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		TextView v = null;
		switch (view.getId()) {
		// The TextView ids are not click targets themselves; they are reached through
		// initOnClickTab1, which passes the TextView directly.
		case R.id.xrz_tabbar_1:
		case R.id.xrz_tabbar_1_layout:
			v = xrz_tabbar_1;
			break;
		case R.id.xrz_tabbar_2:
		case R.id.xrz_tabbar_2_layout:
			v = xrz_tabbar_2;
			break;
		}
		if (v != null) {
			// A second click on the same tab still reports, with v equal to currentTabView.
			int position = (Integer) v.getTag(R.id.tag_positon);
			if (mOnTabClickListener != null) {
				mOnTabClickListener.onTabClick(position, v, currentView);
			}
			currentView = v;
		}
	}

	public void setOnTabClickListener(OnTabClickListener mOnTabClickListener) {
		this.mOnTabClickListener = mOnTabClickListener;
	}

	public void initOnClickTab1() {
		onClick(xrz_tabbar_1);
	}

	/**
	 * The icon is drawn 24 dp square and raised by 3 px (top -3, bottom 24 dp minus 3), with 8 dp
	 * between icon and text; setCompoundDrawables uses these bounds as given.
	 */
	public void setTabIcon(TextView v, int res) {
		Drawable drawable = getResources().getDrawable(res);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, -3,
				DisplayUtil.dip2px(context, 24f),
				DisplayUtil.dip2px(context, 24f) - 3);
		v.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 8f));
		v.setCompoundDrawables(drawable, null, null, null);
	}

	public TextView getXrz_tabbar_1() {
		return xrz_tabbar_1;
	}

	public TextView getXrz_tabbar_2() {
		return xrz_tabbar_2;
	}

	public void initTabIcon(int res1, int res2) {
		setTabIcon(xrz_tabbar_1, res1);
		setTabIcon(xrz_tabbar_2, res2);
	}
}
