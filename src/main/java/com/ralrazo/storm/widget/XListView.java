package com.ralrazo.storm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

/**
 * 下拉刷新、上拉加载更多的列表。
 * 头部拉过刷新区高度后松手调 onRefresh；脚部上拉超过 PULL_LOAD_MORE_DELTA 后松手、点击脚部、
 * 或滑动停在脚部时调 onLoadMore。做法同 ZCXListView，头和脚用自带的 XHeaderView、XFooterView。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    protected static final float OFFSET_RADIO = 1.8f;// support iOS like pull
    protected static final int SCROLL_DURATION = 400;// scroll back duration
    protected static final int PULL_LOAD_MORE_DELTA = 50;
    protected static final int SCROLL_BACK_HEADER = 0;
    protected static final int SCROLL_BACK_FOOTER = 1;

    public static final int FOOTERSTATE_ERROR = 5;
    public static final int FOOTERSTATE_HIDEFOOTER = 4;
    public static final int FOOTERSTATE_NOMORE = 3;
    public static final int FOOTERSTATE_NORMAL = 0;

    protected float mLastY = -1; // save event y

    protected Scroller mScroller; // used for scroll back
    protected OnScrollListener mScrollListener; // user's scroll listener

    // the interface to trigger refresh and load more.
    protected IXListViewListener mListener;

    // -- header view
    protected XHeaderView mHeaderView;
    protected RelativeLayout mHeaderViewContent;
    protected TextView mHeaderTimeView;
    protected int mHeaderViewHeight;
    protected boolean mEnablePullRefresh = true;
    protected boolean mPullRefreshing = false; // is refreashing.

    // -- footer view
    protected XFooterView mFooterView;
    protected boolean mEnablePullLoad = true;
    protected boolean mPullLoading = false;
    protected boolean mIsFooterReady = false;

    protected int mTotalItemCount;
    protected int mScrollBack;

    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // The list always reports to this view; the overridden setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(this);

        mHeaderView = new XHeaderView(context);
        mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        mHeaderViewHeight = context.getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
        addHeaderView(mHeaderView);

        // 默认可以加载更多，不需要的界面调 setPullLoadEnable(false)
        mFooterView = new XFooterView(context);
        setPullLoadEnable(true);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 脚放在最后，并且要在 setAdapter 之前加
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull down refresh functionality.
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 关掉时脚部收起；已经显示"没有更多"的脚保留那行提示。
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterView.setOnClickListener(null);
            if (mFooterView.getState() != XFooterView.STATE_NOMORE) {
                mFooterView.hide();
            }
        } else {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XFooterView.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
            mHeaderView.setState(XHeaderView.STATE_NORMAL);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XFooterView.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTimeView.setText(time);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListener = l;
    }

    public boolean ismPullRefreshing() {
        return mPullRefreshing;
    }

    /**
     * 脚部显示"没有更多了"，不再加载；下次 setPullLoadEnable(true) 再打开
     */
    public void setNoMoreText() {
        mPullLoading = false;
        mEnablePullLoad = false;
        mFooterView.setOnClickListener(null);
        mFooterView.show();
        mFooterView.setState(XFooterView.STATE_NOMORE);
    }

    public void hideFooter() {
        mFooterView.hide();
    }

    /**
     * FOOTERSTATE_NORMAL/NOMORE/HIDEFOOTER/ERROR；结束正在进行的加载
     */
    public void setFooterState(int state) {
        mPullLoading = false;
        mFooterView.setState(state);
        if (state != FOOTERSTATE_HIDEFOOTER) {
            mFooterView.show();
        }
    }

    /**
     * 伪自动刷新
     */
    public void autoRefresh() {
        seeRefresh();
        refresh();
    }

    /**
     * 模拟点击刷新：只显示正在刷新的头，不调监听
     */
    public void seeRefresh() {
        mHeaderView.setVisibleHeight(mHeaderViewHeight);
        mPullRefreshing = true;
        mHeaderView.setState(XHeaderView.STATE_REFRESHING);
    }

    protected void updateHeaderHeight(float delta) {
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
                mHeaderView.setState(XHeaderView.STATE_READY);
            } else {
                mHeaderView.setState(XHeaderView.STATE_NORMAL);
            }
        }
        setSelection(0); // scroll to top each time
    }

    /**
     * 刷新中停在刷新区高度，否则收起
     */
    protected void resetHeaderHeight() {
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
        invalidate();
    }

    protected void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (!mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                mFooterView.setState(XFooterView.STATE_READY);
            } else {
                mFooterView.setState(XFooterView.STATE_NORMAL);
            }
        }
        mFooterView.setBottomMargin(height);
    }

    protected void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    protected void startLoadMore() {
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
        return mTotalItemCount > 0 && getLastVisiblePosition() == mTotalItemCount - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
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
                if (getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    // the first item is showing, header has shown or pull down.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && isFooterReached()
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // last item, already pulled up or want to pull up.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                mLastY = -1; // reset
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XHeaderView.STATE_REFRESHING);
                        refresh();
                    }
                    resetHeaderHeight();
                }
                if (isFooterReached()) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                mHeaderView.setVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        // 往下翻到底、停下时脚部已经露出，就加载下一页（一屏放得下的短列表靠上拉或点脚部）
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mEnablePullLoad && !mPullRefreshing
                && getFirstVisiblePosition() > 0 && isFooterReached()) {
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

    private void refresh() {
        if (mEnablePullRefresh && mListener != null) {
            mListener.onRefresh();
        }
    }
}
