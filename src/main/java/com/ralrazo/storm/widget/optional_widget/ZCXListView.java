/*
 * Turns a ListView into a pull-down-to-refresh list whose header has a refresh part above an
 * always-shown custom part, plus a floating back-to-top button in the bottom-right corner. Finger
 * travel in onTouchEvent resizes the header through updateHeaderHeight, and a release past the
 * full header height sets state 2 and asks the listener to refresh. resetHeaderHeight then
 * animates the header back with a Scroller, and computeScroll applies each step. The list
 * registers itself as its own scroll listener and forwards every callback to the one the caller
 * supplies. setHeaderView and setFooterView must run before setAdapter, setPullRefreshEnable or
 * setRefreshTime, which use the views they store.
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
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;

/**
 * 下拉刷新控件
 */
public class ZCXListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Finger travel is divided by this, so the header grows more slowly than the finger moves.
     */
    protected static final float OFFSET_RADIO = 1.8f;// support iOS like pull
    protected static final int SCROLL_DURATION = 400;// scroll back duration
    protected static final int PULL_LOAD_MORE_DELTA = 50;
    protected static final int SCROLL_BACK_HEADER = 0;
    protected static final int SCROLL_BACK_FOOTER = 1;

    public static final int FOOTERSTATE_ERROR = 5;
    public static final int FOOTERSTATE_HIDEFOOTER = 4;
    public static final int FOOTERSTATE_NOMORE = 3;
    public static final int FOOTERSTATE_NORMAL = 0;

    protected boolean isAddFootView = false;    // 判断footview是否已经添加，用于布局切换时不会重复添加footview

    /**
     * -1 means no reference point yet, so the next touch event sets one before a delta is taken.
     */
    protected float mLastY = -1; // save event y

    protected Scroller mScroller; // used for scroll back
    protected OnScrollListener mScrollListener; // user's scroll listener

    // the interface to trigger refresh and load more.
    protected IXListViewListener mListener;

    protected boolean mEnablePullRefresh = true;
    protected boolean mPullRefreshing = false; // is refreashing.

    protected boolean mEnableAutoLoad = false;
    protected boolean mPullLoading;

    // -- header view
    public XHeaderViewWithCustomHeader mHeader;
    protected XFooterViewWithCustomFooter mFooterView;

    protected RelativeLayout mRefreshContent;
    /**
     * Both heights stay -1 until set by hand or measured after the first layout.
     * mCustomContentHeight is also the header's resting visible height.
     */
    protected int mRefreshContentHeight = -1;
    protected LinearLayout mCustomContent;
    protected TextView mHeaderTime;
    protected int mCustomContentHeight = -1;

    public void setmCustomContentHeight(int mCustomContentHeight) {
        this.mCustomContentHeight = mCustomContentHeight;
        // Applies the new height at once if a header is already attached. The refresh height
        // setter below only stores its value.
        initHeadHeight();
    }

    public void setmRefreshContentHeight(int mRefreshContentHeight) {
        this.mRefreshContentHeight = mRefreshContentHeight;

    }

    protected int mScrollBack;

    protected int mTotalItemCount;

    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }

    /**
     * scroll listener that is also told when the header scrolls.
     */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        public void onXScrolling(View view);
    }

    public ZCXListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public ZCXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public ZCXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private int ivTopWidth = -1;
    private int ivTopHeight = -1;
    private View iv_top;

    /**
     * The back-to-top view is inflated without a parent and never added as a child. This class
     * measures, lays out, draws and hit-tests it by hand.
     */
    private void initWithContext(Context context) {
        ivTopWidth = DisplayUtil.dip2px(context, 50);
        ivTopHeight = ivTopWidth;

        iv_top = LayoutInflater.from(context).inflate(R.layout.view_top_layout, null);

        hideIvTop();

        // XListView need the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Registers on the superclass directly, because the override below only stores a listener
        // to forward to.
        super.setOnScrollListener(this);
    }

    private void showIvTop() {
        iv_top.setVisibility(View.VISIBLE);
    }

    private void hideIvTop() {
        iv_top.setVisibility(View.GONE);
    }

    public void initHeadHeight() {
        // Skipped until both a header and a positive custom height exist, so calling it early does
        // nothing.
        if (mHeader != null && mCustomContentHeight > 0) {
            mHeader.setMyHeadContentHeight(mCustomContentHeight);
            mHeader.setVisibleHeight(mCustomContentHeight);
        }
    }

    public void setHeaderView(XHeaderViewWithCustomHeader header) {
        mHeader = header;
        initHeadHeight();

        mRefreshContent = (RelativeLayout) mHeader.findViewById(R.id.frame_refreshHeader);
        mCustomContent = (LinearLayout) mHeader.findViewById(R.id.frame_customHeader);
        mHeaderTime = (TextView) mHeader.findViewById(R.id.header_hint_time);

        addHeaderView(mHeader);

        ViewTreeObserver observer = mHeader.getViewTreeObserver();
        // Measures after layout only when neither height was set by hand. Preset heights are used
        // as given.
        if (observer != null && mRefreshContentHeight <= 0 && mCustomContentHeight <= 0) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    mRefreshContentHeight = mRefreshContent.getHeight();
                    if (mCustomContent != null) {
                        // The header is still 0 high at this first layout, which squeezes the
                        // custom content to 0 as well, so the content is measured on its own, at
                        // the list's width and its own height.
                        mCustomContent.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        mCustomContentHeight = mCustomContent.getMeasuredHeight();
                    }
                    mHeader.setMyHeadContentHeight(mCustomContentHeight);
                    mHeader.setVisibleHeight(mCustomContentHeight);

                    LogUtil.d("debug", "mCustomContentHeight = " + mCustomContentHeight);
                    LogUtil.d("debug", "mRefreshContentHeight = " + mRefreshContentHeight);

                    // Removes itself after the first run so the heights are measured once.
                    ViewTreeObserver observer = getViewTreeObserver();
                    if (observer != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            observer.removeGlobalOnLayoutListener(this);
                        } else {
                            observer.removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            });
        }
    }

    public void setFooterView(XFooterViewWithCustomFooter footerView) {
        mFooterView = footerView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Adds the footer before ListView gets the adapter so the footer is wrapped in with it;
        // before KitKat, footers could only be added before setAdapter. It does nothing unless
        // setFooterView came first.
        showFootView(true);
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull down refresh functionality.
     *
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable) {
        // INVISIBLE hides the refresh content but keeps its space in the header.
        mEnablePullRefresh = enable;
        // disable, hide the content
        mRefreshContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void showFootView(boolean isShow) {

        if (mFooterView != null) {
            if (isShow) {
                // The flag stops the same footer view from being added or removed twice when
                // layouts switch.
                if (!isAddFootView) {
                    isAddFootView = true;
                    addFooterView(mFooterView.getFooterView());
                }
            } else {
                if (isAddFootView) {
                    isAddFootView = false;
                    removeFooterView(mFooterView.getFooterView());
                }
            }
        }

    }

    /**
     * enable or disable auto load.
     *
     * @param enable
     */
    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    public void stopRefresh() {
        // Shrinks the header only if a refresh is running; with the flag cleared,
        // resetHeaderHeight animates it back to the custom height.
        if (mPullRefreshing) {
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
     * 伪自动刷新
     */
    public void autoRefresh() {
        // Opens the full header and marks it refreshing without a drag, then notifies the listener
        // through refresh().
        mHeader.setVisibleHeight(mRefreshContentHeight + mCustomContentHeight);
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (mHeader.getVisibleHeight() > mRefreshContentHeight + mCustomContentHeight) {
                mHeader.setState(1);
            } else {
                mHeader.setState(0);
            }
        }

        mPullRefreshing = true;
        mHeader.setState(2);
        refresh();

    }

    /**
     * 模拟点击刷新
     */
    public void seeRefresh() {
        // Shows the same refreshing header as autoRefresh, but the threshold is the refresh part
        // only and refresh() is never called, so no listener is told.
        mHeader.setVisibleHeight(mRefreshContentHeight + mCustomContentHeight);
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (mHeader.getVisibleHeight() > mRefreshContentHeight) {
                mHeader.setState(1);
            } else {
                mHeader.setState(0);
            }
        }

        mPullRefreshing = true;
        mHeader.setState(2);

    }

    protected void invokeOnScrolling() {
        // Only listeners that also implement OnXScrollListener hear about header height changes.
        if (mScrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) mScrollListener;
            l.onXScrolling(this);
        }
    }

    protected void updateHeaderHeight(float delta) {
        // delta may be negative, so an upward drag shrinks the header.
        mHeader.setVisibleHeight((int) delta + mHeader.getVisibleHeight());

        if (mEnablePullRefresh && !mPullRefreshing) {
            // State 1 when pulled past refresh plus custom height, state 0 otherwise; neither is
            // set while a refresh runs.
            if (mHeader.getVisibleHeight() > mRefreshContentHeight + mCustomContentHeight) {
                mHeader.setState(1);
            } else {
                mHeader.setState(0);
            }
        }
        setSelection(0); // scroll to top each time
    }

    public void resetHeaderHeight() {
        int height = mHeader.getVisibleHeight();
        // While refreshing, a header already at or below the refresh height is left alone.
        if (mPullRefreshing && height <= mRefreshContentHeight) {
            return;
        }
        int finalHeight = 0 + mCustomContentHeight;

        // Example with refresh 60 and custom 100: idle at 250 animates to 100; refreshing at 250
        // stops at 160, keeping the refresh part in view.
        if (mPullRefreshing && height > mRefreshContentHeight + mCustomContentHeight) {
            finalHeight = mRefreshContentHeight + mCustomContentHeight;
        }
        mScrollBack = SCROLL_BACK_HEADER;
        // The Scroller only computes values; computeScroll copies them to the header on each
        // frame.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Covers a gesture whose first event reaching this view is not ACTION_DOWN.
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

                // Resizes the header only at the top of the list, and only while it is at least
                // its resting height or the finger moves down. Example: 36 px down grows it by 20
                // px.
                if (getFirstVisiblePosition() == 0
                        && (mHeader.getVisibleHeight() >= mCustomContentHeight || deltaY > 0)) {

                    if (mCustomContentHeight != 0) {
                        View firstVisibleItemView = getChildAt(0);
                        int firstVisibleItemViewTop = firstVisibleItemView != null ? firstVisibleItemView.getTop() : 0;

                        // With a custom header the first child must sit flush at the top, so rows
                        // scroll normally until they reach it.
                        if (firstVisibleItemViewTop == 0) {
                            updateHeaderHeight(deltaY / OFFSET_RADIO);
                            invokeOnScrolling();
                        }
                    } else {
                        updateHeaderHeight(deltaY / OFFSET_RADIO);
                        invokeOnScrolling();
                    }
                }
                break;
            // Covers ACTION_UP, ACTION_CANCEL and any other action: clears the reference point
            // and, at the top, starts a refresh if pulled far enough, then animates back.
            default:
                mLastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh

                    if (mEnablePullRefresh && mHeader.getVisibleHeight() > mRefreshContentHeight + mCustomContentHeight) {
                        mPullRefreshing = true;
                        mHeader.setState(2);
                        refresh();
                    }
                    resetHeaderHeight();
                }

                break;
        }
        // Always passed on, so the list still scrolls while the header resizes.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                // Only header scroll-backs change its height; postInvalidate keeps frames coming
                // until the Scroller finishes.
                mHeader.setVisibleHeight(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the caller's listener, which this class calls from its own callbacks instead of
        // registering it.
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mEnableAutoLoad) {
            getLastVisiblePosition();
            getCount();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // send to user's listener
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // The back-to-top button shows once the first row is no longer the first visible item.
        if (firstVisibleItem != 0) {
            showIvTop();
        } else {
            hideIvTop();
        }
    }

    private void refresh() {
        // The listener is not called while pull refresh is disabled.
        if (mEnablePullRefresh && mListener != null) {
            mListener.onRefresh();
        }
    }


    public View getCustomHeader() {
        return mCustomContent;
    }

    public View getFooterView() {
        return (mFooterView == null) ? null : mFooterView.getFooterView();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean pass = true;
        // The button's bounds are in this list's coordinates, the same space as the event's x and
        // y.
        RectF mRect = new RectF(iv_top.getLeft(), iv_top.getTop(), iv_top.getRight(), iv_top.getBottom());
        // A touch inside the visible button is consumed and never reaches the list; only ACTION_UP
        // acts.
        if (iv_top.getVisibility() == View.VISIBLE && mRect.contains(ev.getX(), ev.getY())) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                try {
                    // Jumps to item 15 first when far down, so the smooth scroll to the top covers
                    // only a short distance.
                    if (getLastVisiblePosition() > 15) {
                        setSelection(15);
                    }
                    smoothScrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            pass = super.dispatchTouchEvent(ev);
        }
        return pass;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (iv_top.getVisibility() == View.VISIBLE) {
            // Drawn after the rows so the button sits on top of them.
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
        // Pins the button to the bottom-right corner: a 1080x1920 list with a 150 px button gets
        // bounds 930, 1770, 1080, 1920.
        iv_top.layout(r - l - ivTopWidth, b - t - ivTopHeight, r - l, b - t);
    }
}
