/*
 * A four-tab bottom bar of image tabs tagged with positions 0 to 3. onClick moves the selected
 * state from the previous tab to the clicked one and reports the position, the new tab and the
 * previous tab to OnTabClickListener. It then stores the new tab as current. The class also
 * declares OnTabClickListener, which TabBottom2Layout reuses, and initOnClickTab1 and
 * initOnClickTab2 select a starting tab through the same path as a tap.
 */
package com.obvirex.xrzgp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvirex.xrzgp.R;

public class TabBottomLayout extends FrameLayout implements OnClickListener {

	private Context context;
	private ImageView xrz_tabbar_1, xrz_tabbar_2, xrz_tabbar_3, xrz_tabbar_4;
	private OnTabClickListener mOnTabClickListener;

	private ImageView currentView;

	private ImageView iv_tab1Point, iv_tab3Point;

	public TabBottomLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TabBottomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TabBottomLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.tab_bottom_layout, null);
		// The bar's height comes from the app_bottom_height dimension, because the view is
		// inflated without a parent and its layout's own root size is not applied.
		this.addView(view, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) context.getResources()
						.getDimension(R.dimen.app_bottom_height)));
		xrz_tabbar_1 = (ImageView) view.findViewById(R.id.xrz_tabbar_1);
		xrz_tabbar_1.setTag(R.id.tag_positon, 0);
		xrz_tabbar_1.setOnClickListener(this);
		xrz_tabbar_2 = (ImageView) view.findViewById(R.id.xrz_tabbar_2);
		xrz_tabbar_2.setTag(R.id.tag_positon, 1);
		xrz_tabbar_2.setOnClickListener(this);
		xrz_tabbar_3 = (ImageView) view.findViewById(R.id.xrz_tabbar_3);
		xrz_tabbar_3.setTag(R.id.tag_positon, 2);
		xrz_tabbar_3.setOnClickListener(this);
		xrz_tabbar_4 = (ImageView) view.findViewById(R.id.xrz_tabbar_4);
		xrz_tabbar_4.setTag(R.id.tag_positon, 3);
		xrz_tabbar_4.setOnClickListener(this);
		iv_tab1Point = (ImageView) view.findViewById(R.id.iv_tab1Point);
		iv_tab3Point = (ImageView) view.findViewById(R.id.iv_tab3Point);
	}

	@Override
	public void onClick(View v) {
		// The check keeps the cast to ImageView below from failing.
		if (v instanceof ImageView) {
			// Clicking the current tab again deselects and reselects it, and the callback receives
			// the same view as both v and currentTabView.
			if (currentView != null) {
				currentView.setSelected(false);
			}
			v.setSelected(true);
			int position = (Integer) v.getTag(R.id.tag_positon);
			if (mOnTabClickListener != null) {
				mOnTabClickListener.onTabClick(position, v, currentView);
			}
			currentView = (ImageView) v;
		}
	}

	public void setOnTabClickListener(OnTabClickListener mOnTabClickListener) {
		this.mOnTabClickListener = mOnTabClickListener;
	}

	/**
	 * Resources are applied by index to tabs 1 to 4; entries past the fourth are ignored, and a
	 * null or empty array changes nothing.
	 */
	public void setTabImageSrc(int drawable[]) {
		if (drawable != null && drawable.length > 0) {
			for (int i = 0; i < drawable.length; i++) {
				if (i == 0) {
					xrz_tabbar_1.setImageResource(drawable[i]);
				} else if (i == 1) {
					xrz_tabbar_2.setImageResource(drawable[i]);
				} else if (i == 2) {
					xrz_tabbar_3.setImageResource(drawable[i]);
				} else if (i == 3) {
					xrz_tabbar_4.setImageResource(drawable[i]);
				}
			}
		}
	}

	public interface OnTabClickListener {
		/**
		 * currentTabView is the tab that was current before this click, or null on the first one.
		 */
		public void onTabClick(int position, View v, View currentTabView);
	}

	
	public void initOnClickTab1() {
		onClick(xrz_tabbar_1);
	}
	
	public void initOnClickTab2() {
		onClick(xrz_tabbar_2);
	}
}
