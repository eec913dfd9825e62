/*
 * Pull-to-refresh and load-more scroll view: initHeadFootLayout puts an XHeaderView and an
 * XFooterView into frames found in a given layout, and onTouchEvent grows the header while the
 * content is at the top, starting a refresh when it is released past head_hight. hideHead ends a
 * refresh. It keeps the header up at least 500 ms from the start, then animates it shut with
 * mScroller, whose values computeScroll copies into the header each frame. Dragging to the bottom
 * asks the listener for more data until showFoot sets isLoadingMore.
 */
package com.obvirex.xrzgp.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.XFooterView;
import com.ralrazo.storm.widget.XHeaderView;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;

public class MyScrollView extends ScrollView {

	/**
	 * Set only by showFoot and hideFoot; while true, reaching the bottom does not call onLoadMore
	 * again.
	 */
	private boolean isLoadingMore = false;
	private boolean hasHeadRefresh = true;

	private XHeaderView mHeader;
	private int head_hight;
	private XFooterView mFooterView;

	private float nextY = -1; // 最后手指的位置

	private XListView.IXListViewListener mIXListViewListener;
	private FrameLayout headLayout, footLayout;
	private OnScrollListener onScrollListener;
	protected Scroller mScroller; // used for scroll back
	/**
	 * Time in ms when onRefresh last reached the listener, or -1 when no refresh is being timed;
	 * hideHead uses it to enforce the 500 ms minimum.
	 */
	private long head_show_time = -1;

	private static final int HEAD_SHOW_TIME_WHAT = 1;
	/**
	 * Receives the delayed retry posted by hideHead and calls it again once the minimum display
	 * time has passed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == HEAD_SHOW_TIME_WHAT)
				hideHead();
		}
	};

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHasHeadRefresh(boolean hasHeadRefresh) {
		this.hasHeadRefresh = hasHeadRefresh;
	}

	/**
	 * Must run before the header, footer and scroll methods, since they use mHeader, mFooterView
	 * or mScroller; until it runs, onTouchEvent behaves as a plain ScrollView. If either frame is
	 * missing, its view is still created but never attached.
	 */
	public void initHeadFootLayout(View view) {
		mScroller = new Scroller(getContext(), new DecelerateInterpolator());
		head_hight = DisplayUtil.dip2px(getContext(), 60);

		ViewConfiguration.get(getContext());

		try {
			headLayout = (FrameLayout) view.findViewById(R.id.headLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.i("MyScrollView onTouchEvent headLayout：" + headLayout + ",footLayout:" + footLayout);

		mHeader = new XHeaderView(getContext());
		if (headLayout != null)
			headLayout.addView(mHeader);

		try {
			footLayout = (FrameLayout) view.findViewById(R.id.footLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mFooterView = new XFooterView(getContext());
		if (footLayout != null) {

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			mFooterView.setState(2);
			// The footer starts hidden, which also clears isLoadingMore.
			hideFoot();
			footLayout.addView(mFooterView, params);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mHeader == null)
			return super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			nextY = -1;
			if (hasHeadRefresh) {
				int currentHeadHeight_up = mHeader.getVisibleHeight();
				// On release the header's visible part is its height minus scrollY. At head_hight
				// or more it locks open at head_hight and starts a refresh. Between 0 and
				// head_hight it collapses. When the content is scrolled past the header, nothing
				// changes.
				if ((currentHeadHeight_up - getScrollY()) >= head_hight) {
					setHeadHeight(head_hight);
					setHeadStatus(2);
					onRefresh();
				} else if (currentHeadHeight_up - getScrollY() >= 0) {
					setHeadHeight(-1);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (hasHeadRefresh) {
				final float y = ev.getY();

				// The first move after a release only records the finger position, so offY is
				// always measured from the previous move.
				if (nextY == -1) {
					nextY = y;
					break;
				}
				int currentHeadHeight_move = mHeader.getVisibleHeight();
				int offY = (int) (y - nextY);
				if (getScrollY() <= 0) {
					// At the top, an upward drag with no header showing just keeps the header
					// closed and lets the content scroll normally.
					if (offY < 0 && currentHeadHeight_move <= 0) {
						setHeadStatus(0);
						setHeadHeight(-1);
						nextY = y;
						break;
					}
					setHeadStatus(currentHeadHeight_move < head_hight ? 0 : 1);

					// The pull is capped at twice head_hight: with head_hight 180 px, height 300
					// and offY 100, 400 exceeds 360, so offY becomes 60 and the height 360.
					if (currentHeadHeight_move + offY > head_hight * 2) {
						offY = head_hight * 2 - currentHeadHeight_move;
					}
					setHeadHeight(currentHeadHeight_move + offY);
				} else {
					if (currentHeadHeight_move > 0) {
						setHeadStatus((currentHeadHeight_move - getScrollY()) <= head_hight ? 0 : 1);
					}
				}
				nextY = y;
			}
			// Load-more fires on every move while the child's bottom is within the viewport, so
			// callers call showFoot to stop repeated requests.
			if (getChildAt(0).getMeasuredHeight() <= getHeight() + getScrollY()) {
				if (mIXListViewListener != null && !isLoadingMore)
					mIXListViewListener.onLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setHeadStatus(int status) {
		mHeader.setState(status);
	}

	/**
	 * Scrolling back to 0 keeps the content pinned under the resized header instead of moving with
	 * the drag.
	 */
	public void setHeadHeight(int height) {
		mHeader.setVisibleHeight(height);
		scrollTo(0, 0);
	}

	/**
	 * 使刷新显示出来
	 */
	public void showHeadLoading() {
		mHeader.setVisibleHeight(head_hight);
		setHeadStatus(2);
	}

	/**
	 * 这要刷新结束调用
	 */
	public void hideHead() {
		boolean isHide = isEnableHeadHideTime();
		if (isHide) {
			// Animates the header height from head_hight down to 0 over 500 ms; computeScroll
			// feeds each step into the header.
			mScroller.startScroll(0, head_hight, 0, -head_hight, 500);
			invalidate();
			setHeadStatus(0);
			head_show_time = -1;
		} else {
			// Retries after the rest of the 500 ms: a refresh started at 1000 ms and ended at 1200
			// ms is hidden 300 ms later.
			handler.sendEmptyMessageDelayed(HEAD_SHOW_TIME_WHAT, 500 - System.currentTimeMillis() + head_show_time);
		}
	}

	@Override
	public void computeScroll() {
		// 处理刷新状态
		try {
			LogUtil.i("XListView computeScroll mScroller.computeScrollOffset():"
					+ mScroller.computeScrollOffset() + ", mScroller.getCurrY():"
					+ mScroller.getCurrY());
			if (mScroller.computeScrollOffset()) {
				mHeader.setVisibleHeight(mScroller.getCurrY());
				postInvalidate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.computeScroll();
	}

	private boolean isEnableHeadHideTime() {
		// True when no refresh is being timed or at least 500 ms have passed since it started.
		return (head_show_time == -1 || (System.currentTimeMillis() - head_show_time) >= 500);
	}

	public void showFoot() {
		isLoadingMore = true;
		mFooterView.show();
	}

	public void hideFoot() {
		isLoadingMore = false;
		mFooterView.hide();
	}

	public void autoRefresh() {
		setHeadHeight(head_hight);
		mHeader.setState(2);
		onRefresh();
	}

	public int getHeadVisibleHeight() {
		return mHeader.getVisibleHeight();
	}

	/**
	 * The start time is recorded only when a listener exists, so without one hideHead never waits.
	 */
	private void onRefresh() {
		if (mIXListViewListener != null) {
			head_show_time = System.currentTimeMillis();
			mIXListViewListener.onRefresh();
		}
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public static interface OnScrollListener {
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	public void setmIXListViewListener(XListView.IXListViewListener mIXListViewListener) {
		this.mIXListViewListener = mIXListViewListener;
	}

}
