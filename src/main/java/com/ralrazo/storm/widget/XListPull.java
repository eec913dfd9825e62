/*
 * Holds the pull-to-refresh and load-more behaviour that XListView and XExpandableListView
 * delegate to. The constructor adds an XHeaderView to the list, and the list adds the XFooterView
 * before its adapter and forwards touch events, computeScroll and scroll callbacks here. Finger
 * moves grow the header's visible height or the footer's bottom margin, damped by OFFSET_RADIO. On
 * release a Scroller animates them back, and computeScroll applies each step to the view that
 * mScrollBack names. The flags mPullRefreshing and mPullLoading hold back further callbacks until
 * stopRefresh, stopLoadMore or setFooterState clears them.
 */
package com.ralrazo.storm.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.obvirex.xrzgp.R;

/**
 * 下拉刷新头、上拉加载脚和它们的手势，XListView 与 XExpandableListView 共用。
 * 头部拉过刷新区高度后松手调 onRefresh；脚部上拉超过 PULL_LOAD_MORE_DELTA 后松手、点击脚部、
 * 或滑动停在脚部时调 onLoadMore。做法同 ZCXListView，头和脚用自带的 XHeaderView、XFooterView。
 */
final class XListPull implements AbsListView.OnScrollListener {

    /**
     * Finger movement is divided by this, so a 90 px drag moves the header or footer by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;// support iOS like pull
    private static final int SCROLL_DURATION = 400;// scroll back duration
    /**
     * Footer bottom margin in pixels that must be exceeded before a release loads more.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Values for mScrollBack, telling computeScroll which view the running Scroller animation
     * belongs to.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;

    private final ListView list;
    /**
     * -1 means no previous y is known; onTouchEvent then takes the current event's y, so the first
     * move gives a delta of 0.
     */
    private float mLastY = -1; // save event y

    private final Scroller mScroller; // used for scroll back
    /**
     * Caller's listener, stored here by the lists' setOnScrollListener and called from onScroll
     * and onScrollStateChanged.
     */
    AbsListView.OnScrollListener mScrollListener; // user's scroll listener

    // the interface to trigger refresh and load more.
    XListView.IXListViewListener mListener;

    // -- header view
    final XHeaderView mHeaderView;
    private final RelativeLayout mHeaderViewContent;
    /**
     * Pixel height from resources; pulling past it arms a refresh, and during a refresh the header
     * rests at this height.
     */
    final int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    boolean mPullRefreshing = false; // is refreashing.

    // -- footer view
    final XFooterView mFooterView;
    private boolean mEnablePullLoad = true;
    private boolean mPullLoading = false;
    /**
     * Set once the footer has been added, so a second setAdapter does not add it again.
     */
    private boolean mIsFooterReady = false;

    /**
     * Last total from onScroll, including header and footer rows; isFooterReached compares the
     * last visible position against it.
     */
    private int mTotalItemCount;
    private int mScrollBack;

    /** Adds the header to the list; the list reports its scrolling here. */
    XListPull(ListView list) {
        this.list = list;
        mScroller = new Scroller(list.getContext(), new DecelerateInterpolator());

        mHeaderView = new XHeaderView(list.getContext());
        mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderViewHeight = list.getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
        list.addHeaderView(mHeaderView);

        // 默认可以加载更多，不需要的界面调 setPullLoadEnable(false)
        mFooterView = new XFooterView(list.getContext());
        // Runs before the footer is in the list; it only shows the footer, sets it to normal and
        // attaches click-to-load.
        setPullLoadEnable(true);
    }

    /** 脚放在最后，并且要在 setAdapter 之前加 */
    void addFooterOnce() {
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            list.addFooterView(mFooterView);
        }
    }

    void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 关掉时脚部收起；已经显示"没有更多"的脚保留那行提示。
     */
    void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterView.setOnClickListener(null);
            if (mFooterView.getState() != XFooterView.STATE_NOMORE) {
                mFooterView.hide();
            }
        } else {
            // Re-enabling also clears a pending load, so the next pull or click can start one.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XFooterView.STATE_NORMAL);
            mFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    void stopRefresh() {
        // Does nothing unless a refresh is running, so an extra call changes nothing.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            // The flag is cleared first, so resetHeaderHeight animates the header all the way to 0
            // instead of to the refresh height.
            resetHeaderHeight();
            mHeaderView.setState(XHeaderView.STATE_NORMAL);
        }
    }

    void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XFooterView.STATE_NORMAL);
        }
    }

    /**
     * 脚部显示"没有更多了"，不再加载；下次 setPullLoadEnable(true) 再打开
     */
    void setNoMoreText() {
        mPullLoading = false;
        mEnablePullLoad = false;
        mFooterView.setOnClickListener(null);
        mFooterView.show();
        mFooterView.setState(XFooterView.STATE_NOMORE);
    }

    /**
     * FOOTERSTATE_NORMAL/NOMORE/HIDEFOOTER/ERROR；结束正在进行的加载
     */
    void setFooterState(int state) {
        // Any footer state ends the current load; unlike setNoMoreText this leaves mEnablePullLoad
        // as it is.
        mPullLoading = false;
        mFooterView.setState(state);
        // For HIDEFOOTER, setState has already collapsed the footer, so show() must be skipped.
        if (state != XListView.FOOTERSTATE_HIDEFOOTER) {
            mFooterView.show();
        }
    }

    /**
     * 模拟点击刷新：只显示正在刷新的头，不调监听
     */
    void seeRefresh() {
        mHeaderView.setVisibleHeight(mHeaderViewHeight);
        mPullRefreshing = true;
        mHeaderView.setState(XHeaderView.STATE_REFRESHING);
    }

    private void updateHeaderHeight(float delta) {
        // The delta is negative when the finger moves back up; setVisibleHeight clamps the sum at
        // 0.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        // While refreshing the header keeps its refreshing state whatever the height, and with
        // refresh disabled its state never changes here.
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
                mHeaderView.setState(XHeaderView.STATE_READY);
            } else {
                mHeaderView.setState(XHeaderView.STATE_NORMAL);
            }
        }
        // Keeps the header row at the top, so the list does not scroll away while the header
        // grows.
        list.setSelection(0); // scroll to top each time
    }

    /**
     * 刷新中停在刷新区高度，否则收起
     */
    private void resetHeaderHeight() {
        // With a 60 px refresh height: refreshing at 90 px animates to 60, refreshing at 40 px
        // stays at 40, not refreshing at 90 px animates to 0.
        int height = mHeaderView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLL_BACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        list.invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (!mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                mFooterView.setState(XFooterView.STATE_READY);
            } else {
                mFooterView.setState(XFooterView.STATE_NORMAL);
            }
        }
        // Set after the state check; a negative sum is ignored by setBottomMargin.
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            list.invalidate();
        }
    }

    private void startLoadMore() {
        // Prevents a second load while one is running, and any load while loading is disabled.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XFooterView.STATE_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private boolean isFooterReached() {
        // True when the last visible row is the list's last row, which is the footer once added;
        // false until onScroll has supplied a count.
        return mTotalItemCount > 0 && list.getLastVisiblePosition() == mTotalItemCount - 1;
    }

    /** Pulls the header or footer with the finger; on release refreshes or loads if pulled far enough. */
    void onTouchEvent(MotionEvent ev) {
        // After a release mLastY is -1, so a move arriving without a down event starts from its
        // own position.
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
                // The header branch wins when both apply, as on a short list showing both its
                // first and last rows.
                if (list.getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    // the first item is showing, header has shown or pull down.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && isFooterReached()
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // last item, already pulled up or want to pull up.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Up, cancel and every other action count as a release.
            default:
                mLastY = -1; // reset
                if (list.getFirstVisiblePosition() == 0) {
                    // A refresh starts only if the header was pulled beyond mHeaderViewHeight;
                    // either way the header then settles back to 0 or to the refresh height.
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XHeaderView.STATE_REFRESHING);
                        refresh();
                    }
                    resetHeaderHeight();
                }
                // Checked separately from the header, so the footer also snaps back and may load
                // after a release.
                if (isFooterReached()) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
    }

    void computeScroll() {
        // Returns false once the animation has finished, which ends the cycle; otherwise each step
        // posts another invalidate, so this runs again on the next frame.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                mHeaderView.setVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            list.postInvalidate();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        // 往下翻到底、停下时脚部已经露出，就加载下一页（一屏放得下的短列表靠上拉或点脚部）
        if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && !mPullRefreshing
                && list.getFirstVisiblePosition() > 0 && isFooterReached()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // send to user's listener
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    void refresh() {
        // The refresh-enabled check also covers autoRefresh, which calls this directly.
        if (mEnablePullRefresh && mListener != null) {
            mListener.onRefresh();
        }
    }
}
