/*
 * An ExpandableListView with a pull-to-refresh header and a floating back-to-top view in its
 * bottom-right corner. Finger moves while the list is at its top grow the header's visible height.
 * On release past the threshold the view enters the refreshing state and calls the listener's
 * onRefresh. A Scroller then animates the header back, and computeScroll applies each animation
 * frame. setHeaderView must run before any refresh or touch handling, because those paths
 * dereference the header views it stores. The view registers itself as its own scroll listener and
 * forwards scroll events to the listener supplied by callers.
 */
package com.ralrazo.storm.widget.optional_widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;

public class ZCXExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
	
	public static final int FOOTERSTATE_ERROR = 5;
	public static final int FOOTERSTATE_HIDEFOOTER = 4;
	public static final int FOOTERSTATE_NOMORE = 3;
	public static final int FOOTERSTATE_NORMAL = 0;
	
	protected static final int SCROLL_BACK_FOOTER = 1;
	protected static final int SCROLL_BACK_HEADER = 0;
	/**
	 * Inflated without a parent and never added as a child, so this class measures, lays it out,
	 * draws it and hit-tests it itself.
	 */
	private View iv_top;
	/**
	 * Size in pixels; -1 until initWithContext sets a 50dp square.
	 */
	private int ivTopWidth = -1;
	private int ivTopHeight = -1;
	protected static final int SCROLL_DURATION = 400;
	/**
	 * Finger movement is divided by this, so a 90px drag grows the header by 50px.
	 */
	protected static final float OFFSET_RADIO = 1.8f;
	protected static final int PULL_LOAD_MORE_DELTA = 50;
	
	
	/**
	 * Raw screen Y of the last touch event; -1 means no gesture is being tracked.
	 */
	protected float mLastY = -1;
	protected Scroller mScroller;
	/**
	 * Selects which view the Scroller animation drives; computeScroll only handles the header
	 * case.
	 */
	protected int mScrollBack;
	public XHeaderViewWithCustomHeader mHeader;
	protected LinearLayout mCustomContent;
	protected TextView mHeaderTime;
	/**
	 * Both heights are captured on the first layout after setHeaderView, and their sum is the pull
	 * threshold.
	 */
	protected int mCustomContentHeight;
	protected int mRefreshContentHeight;
	protected RelativeLayout mRefreshContent;
	protected XFooterViewWithCustomFooter mFooterView;
	protected boolean isAddFootView = false;
	protected boolean mEnablePullRefresh = true;
	/**
	 * Stays true from the moment a refresh is triggered until stopRefresh is called.
	 */
	protected boolean mPullRefreshing = false;
	protected boolean mEnableAutoLoad = false;
	protected boolean mPullLoading = false;
	protected OnScrollListener mScrollListener;
	protected IXListViewListener mListener;
	protected int mTotalItemCount;

	public ZCXExpandableListView(Context context) {
		super(context);
		initWithContext(context);
	}
	public ZCXExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}
	
	public ZCXExpandableListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initWithContext(context);
	}
	
	private void initWithContext(Context context)
	{
		ivTopWidth = DisplayUtil.dip2px(context, 50);
		ivTopHeight = ivTopWidth;

		iv_top = LayoutInflater.from(context).inflate(
				R.layout.view_top_layout, null);
		hideIvTop();

		mScroller = new Scroller(context, new DecelerateInterpolator());
		// Uses super because the overridden setOnScrollListener only stores the caller's listener
		// for forwarding.
		super.setOnScrollListener(this);
		
		
	}
	
	private void showIvTop() {
		iv_top.setVisibility(View.VISIBLE);
	}
	
	private void hideIvTop() {
		iv_top.setVisibility(View.GONE);
	}
	
	public void setHeaderView(XHeaderViewWithCustomHeader headView)
	{
		mHeader = headView;
		mRefreshContent = (RelativeLayout)mHeader.findViewById(R.id.frame_refreshHeader);
		mCustomContent = (LinearLayout)mHeader.findViewById(R.id.frame_customHeader);
		mHeaderTime =(TextView) mHeader.findViewById(R.id.header_hint_time);
		addHeaderView(mHeader);
		ViewTreeObserver observer = mHeader.getViewTreeObserver();
		if (observer != null)
		{
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{

				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void onGlobalLayout()
				{
					// Heights are read after layout because getHeight is 0 before then. The header
					// starts by showing only the custom part, so the refresh part stays hidden;
					// with no custom part the height is set to 1.
					mRefreshContentHeight = mRefreshContent.getHeight();
					if(mCustomContent != null)
						mCustomContentHeight  = mCustomContent.getHeight();
					else
						mCustomContentHeight = 1;
					mHeader.setMyHeadContentHeight(mCustomContentHeight);
					mHeader.setVisibleHeight(mCustomContentHeight);
					LogUtil.d("debug", "mCustomContentHeight = " + mCustomContentHeight);
					LogUtil.d("debug", "mRefreshContentHeight = " + mRefreshContentHeight);
					// One-shot: the listener removes itself so heights come only from the first
					// layout; API 16 renamed the removal method.
					ViewTreeObserver observer = getViewTreeObserver();
					if (observer != null) {
						if (Build.VERSION.SDK_INT < 16) {
							observer.removeGlobalOnLayoutListener(this);
						} else {
							observer.removeOnGlobalLayoutListener(this);
						}
					}
				}
		
			});
		}
	}
	
	public void setFooterView(XFooterViewWithCustomFooter footer)
	{
		mFooterView = footer;
	}
	
	@Override
	public void setAdapter(ExpandableListAdapter adapter)
	{
		// Adds the footer before the adapter is set; if setFooterView was never called, nothing is
		// added.
		showFootView(true);
		super.setAdapter(adapter);
	}
	
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mRefreshContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}
	
	
	/**
	 * isAddFootView guards against adding the footer twice or removing a footer that was never
	 * added.
	 */
	public void showFootView(boolean bShow)
	{
		if (mFooterView != null)
		{
			if(bShow)
			{
				if(!isAddFootView)
				{
					isAddFootView = true;
					addFooterView(mFooterView.getFooterView());
				}
			}
			else 
			{
				if(isAddFootView)
				{
					isAddFootView = false;
					removeFooterView(mFooterView.getFooterView());
				}
			}
		}
	}
	
	public void setAutoLoadEnable(boolean enable) {
		mEnableAutoLoad = enable;
	}
	
	/**
	 * Clearing the flag first makes resetHeaderHeight animate back to the custom height instead of
	 * returning early.
	 */
	public void stopRefresh() {
		if (mPullRefreshing == true) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}
	
	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}
	
	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}
	
	/**
	 * The header is set exactly to the threshold, so the strict ">" check picks state 0 before
	 * switching to 2. onRefresh is then called through refresh().
	 */
	public void autoRefresh() {
		mHeader.setVisibleHeight(mRefreshContentHeight + mCustomContentHeight);

		// 只有在下拉刷新状态的时候才改下文本
		if (mEnablePullRefresh && !mPullRefreshing) {
			if (mHeader.getVisibleHeight() > mRefreshContentHeight + mCustomContentHeight) {
				mHeader.setState(1); // ready
			} else {
				mHeader.setState(0); // normal
			}
		}
		
		mPullRefreshing = true;
		mHeader.setState(2); // refreshing
		refresh();
	}
	
	/**
	 * Same as autoRefresh, but the ready check compares against the refresh part alone and the
	 * listener is never called.
	 */
	public void seeRefresh() {
		
		mHeader.setVisibleHeight(mRefreshContentHeight + mCustomContentHeight);

		// 只有在下拉刷新状态的时候才改下文本
		if (mEnablePullRefresh && !mPullRefreshing) {
			if (mHeader.getVisibleHeight() > mRefreshContentHeight) {
				mHeader.setState(1); // ready
			} else {
				mHeader.setState(0); // normal
			}
		}
		
		mPullRefreshing = true;
		
	
		mHeader.setState(2); // refreshing
	}
	
	
	protected void invokeOnScrolling() {
		// Only listeners that implement OnXScrollListener receive this callback.
		if (mScrollListener instanceof OnXScrollListener) {
			OnXScrollListener l = (OnXScrollListener) mScrollListener;
			l.onXScrolling(this);
		}
	}

	/**
	 * delta is negative on upward moves, which shrinks the header; setSelection(0) keeps the list
	 * pinned to its top while the header resizes.
	 */
	protected void updateHeaderHeight(float delta) {
		mHeader.setVisibleHeight((int) delta + mHeader.getVisibleHeight());

		// 只有在下拉刷新状态的时候才改下文本
		if (mEnablePullRefresh && !mPullRefreshing) {
			if (mHeader.getVisibleHeight() > mRefreshContentHeight + mCustomContentHeight) {
				mHeader.setState(1); // ready
			} else {
				mHeader.setState(0); // normal
			}
		}
		
		setSelection(0);
	}


	/**
	 * Example with refresh part 100 and custom part 40: while refreshing, a height of 200 animates
	 * to 140 and a height of 90 returns with no animation. When not refreshing, a height of 200
	 * animates to 40.
	 */
	protected void resetHeaderHeight() {
		int height = mHeader.getVisibleHeight();
		if (mPullRefreshing && height <= mRefreshContentHeight) {
			return;
		}
		
		int finalHeight = 0+mCustomContentHeight; // default: scroll back to the custom header height
		if (mPullRefreshing && height > mRefreshContentHeight+ mCustomContentHeight) {
			finalHeight = mRefreshContentHeight + mCustomContentHeight;
		}
		
		mScrollBack = SCROLL_BACK_HEADER;
		// Animates the y value from the current height to the target over 400ms; computeScroll
		// reads each step as the new header height.
		mScroller.startScroll(0, height, 0, finalHeight - height,SCROLL_DURATION);
		invalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event after a reset may be a MOVE with no DOWN, so the last Y is seeded here.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header only resizes at position 0, and only when it already shows at least the
			// custom part or the finger moves down.
			if (getFirstVisiblePosition() == 0
					&& (mHeader.getVisibleHeight() >= mCustomContentHeight || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				if(mCustomContentHeight != 0)
				{
					// With a custom header present, the first child must also sit flush at top 0
					// before the pull resizes the header.
					View firstView = getChildAt(0);
					int firstTop = firstView != null ? firstView.getTop() : 0;
					if(firstTop == 0)
					{
						updateHeaderHeight(deltaY / OFFSET_RADIO);
						invokeOnScrolling();
					}
				}
				else
				{
					updateHeaderHeight(deltaY / OFFSET_RADIO);
					invokeOnScrolling();
				}
			} 
			break;
		// UP, CANCEL and any other action end the gesture. With refresh part 100 and custom part
		// 40, a visible height above 140 triggers a refresh.
		default:
			mLastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (mEnablePullRefresh && mHeader.getVisibleHeight() > mRefreshContentHeight + mCustomContentHeight) {
					mPullRefreshing = true;
					mHeader.setState(2); // refreshing
					refresh();
				} 
				resetHeaderHeight();
			}
			break;
		}
		// The list always receives the event as well, so it still scrolls normally.
		return super.onTouchEvent(ev);
	}
	
	@Override
	public void computeScroll() {
		// Each step of the running animation sets the header height and schedules another frame
		// through postInvalidate.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLL_BACK_HEADER) {
				mHeader.setVisibleHeight(mScroller.getCurrY());
			}
			
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}
	
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the caller's listener only; super already holds this view, which forwards events
		// to it.
		mScrollListener = l;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mEnableAutoLoad) {
			if (getLastVisiblePosition() == getCount() - 1) {
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
		// The back-to-top view appears once the first visible position is anything but 0.
		if(firstVisibleItem != 0)
		{
			showIvTop();
		}
		else
		{
			hideIvTop();
		}

	}
	
	
	
	/**
	 * Does nothing if pull refresh is disabled or no listener is set.
	 */
	private void refresh() {
		if (mEnablePullRefresh && mListener != null) {
			mListener.onRefresh();
		}
	}
	
	public View getCustomHeader()
	{
		return mCustomContent;
	}
	
	public View getFooterView()
	{
		return mFooterView == null ? null : mFooterView.getFooterView();
	}
	

	/**
	 * onRefresh is called when a pull passes the threshold or when autoRefresh runs.
	 */
	public static interface IXListViewListener {

        public void onRefresh();

        public void onLoadMore();
    }
	
	/**
     * you can listen ListView.OnScrollListener or this one. it will invoke
     * onXScrolling when header/footer scroll back.
     */
    public interface OnXScrollListener extends OnScrollListener {

		public void onXScrolling(View view);

    }
    
    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches inside the visible corner button's bounds are consumed here and never reach the list. On
		// release, a list scrolled past position 15 first jumps to 15, so the smooth scroll back
		// to 0 stays short.
		RectF mRect = new RectF(iv_top.getLeft(), iv_top.getTop(), iv_top.getRight(),iv_top.getBottom());
		// The bounds come from iv_top's layout, which is in this view's coordinates, as ev.getX
		// and getY are. Every action inside them returns true, so the whole gesture is consumed.
		if (iv_top.getVisibility() == View.VISIBLE && mRect.contains(ev.getX(), ev.getY())) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				try {
					if (getLastVisiblePosition() > 15) {
						setSelection(15);
					}
					smoothScrollToPosition(0);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (iv_top.getVisibility() == View.VISIBLE) {
			// Drawn after the list's children, so it sits on top of them.
			drawChild(canvas, iv_top, getDrawingTime());
		}
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		iv_top.measure(ivTopWidth, ivTopHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Placed in the bottom-right corner in local coordinates; a 1080x1920 view with a 150px
		// size gives bounds (930, 1770, 1080, 1920).
		iv_top.layout(r - l - ivTopWidth, b - t - ivTopHeight, r - l, b - t);
	}
}
