/*
 * Draws a pinned date header over the top of an XListView that follows the first visible item. On
 * each scroll and each layout it asks the adapter, when that adapter implements
 * XRZInfoHeaderAdapter, whether the header shows, then positions and fades it. The pinned view is
 * measured and laid out here but never added as a child; dispatchDraw paints it after the rows.
 * When the next row starts a new date, the header moves up by as much as the first row's bottom
 * has passed its height and fades as it goes.
 */
package com.ralrazo.storm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * 带悬停日期头的 XListView：列表顶端固定一个头部视图，显示第一条可见资讯的日期，
 * 下一天的资讯顶上来时把它推上去。头部的内容和状态由适配器（XRZInfoHeaderAdapter）给出。
 */
public class XRZInfoHeaderListView extends XListView {

    /**
     * Codes that XRZInfoHeaderAdapter.getHeaderViewState returns.
     */
    private static final int HEADER_GONE = 0;
    private static final int HEADER_VISIBLE = 1;
    private static final int HEADER_PUSHED_UP = 2;

    private static final int MAX_ALPHA = 255;

    /**
     * position 是第一条可见资讯的下一条在数据中的位置：
     * getHeaderViewState 返回 0 不显示，1 显示，2 下一条换了日期、头部被推上去；
     * configureHeaderView 按 position - 1 那条填头部。
     */
    public interface XRZInfoHeaderAdapter {
        int getHeaderViewState(int position);

        void configureHeaderView(View header, int position, int alpha);
    }

    private View mPinnedView;
    /**
     * Read by dispatchDraw; each configurePinnedView call sets it.
     */
    private boolean mPinnedViewVisible;
    private int mPinnedViewWidth;
    private int mPinnedViewHeight;
    private ListAdapter mAdapter;
    private XRZInfoHeaderAdapter mHeaderAdapter;

    public XRZInfoHeaderListView(Context context) {
        super(context);
    }

    public XRZInfoHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRZInfoHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 悬停在顶端的头部视图
     */
    public void setHeaderView(View view) {
        mPinnedView = view;
        if (mPinnedView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
        // An adapter that does not implement the interface leaves this null, and
        // configurePinnedView then does nothing.
        mHeaderAdapter = adapter instanceof XRZInfoHeaderAdapter ? (XRZInfoHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mPinnedView != null) {
            // Measured with the list's own specs because it is not a child in the layout.
            measureChild(mPinnedView, widthMeasureSpec, heightMeasureSpec);
            mPinnedViewWidth = mPinnedView.getMeasuredWidth();
            mPinnedViewHeight = mPinnedView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mPinnedView != null) {
            mPinnedView.layout(0, 0, mPinnedViewWidth, mPinnedViewHeight);
            // Runs after every layout, so the header matches the rows even when no scroll event
            // arrives.
            configurePinnedView(getFirstVisiblePosition());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        configurePinnedView(firstVisibleItem);
    }

    private void configurePinnedView(int firstVisibleItem) {
        if (mPinnedView == null || mHeaderAdapter == null) {
            return;
        }
        // 第一条可见资讯的下一条；列表头部（下拉刷新头等）不算
        int position = firstVisibleItem - getHeaderViewsCount() + 1;
        // With one list header (the pull header), first visible 3 gives position 3, so the adapter
        // is asked about item 3 and the header shows item 2.
        int count = mAdapter.getCount();
        int state;
        // Position below 1 means the pull header is still the first visible row; above count means
        // the footer is.
        if (position < 1 || position > count) {
            state = HEADER_GONE;
        } else if (position == count) {
            // 第一条可见的是最后一条资讯，没有下一条来推它
            state = HEADER_VISIBLE;
        } else {
            state = mHeaderAdapter.getHeaderViewState(position);
        }

        switch (state) {
            case HEADER_VISIBLE:
                mHeaderAdapter.configureHeaderView(mPinnedView, position, MAX_ALPHA);
                if (mPinnedView.getTop() != 0) {
                    mPinnedView.layout(0, 0, mPinnedViewWidth, mPinnedViewHeight);
                }
                mPinnedViewVisible = true;
                break;
            case HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                // With no child, bottom equals the header height, which takes the unmoved branch.
                int bottom = firstView == null ? mPinnedViewHeight : firstView.getBottom();
                int y;
                int alpha;
                // With a 40 px header and the first row's bottom at 30: y = -10 and alpha = 255 *
                // 30 / 40 = 191.
                if (bottom < mPinnedViewHeight) {
                    y = bottom - mPinnedViewHeight;
                    alpha = MAX_ALPHA * (mPinnedViewHeight + y) / mPinnedViewHeight;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }
                mHeaderAdapter.configureHeaderView(mPinnedView, position, alpha);
                // Re-laid out only when the offset changed, not on every scroll step.
                if (mPinnedView.getTop() != y) {
                    mPinnedView.layout(0, y, mPinnedViewWidth, mPinnedViewHeight + y);
                }
                mPinnedViewVisible = true;
                break;
            default:
                mPinnedViewVisible = false;
                break;
        }
        // Redraws so that dispatchDraw shows, moves or hides the header.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPinnedViewVisible) {
            // Drawn after the rows, so it covers them.
            drawChild(canvas, mPinnedView, getDrawingTime());
        }
    }
}
