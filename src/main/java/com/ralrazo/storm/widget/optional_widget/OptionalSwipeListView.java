/*
 * Adds swipe-to-reveal rows to ZCXListView by passing touches and row state to a
 * SwipeListViewTouchListener that each constructor builds around this list. Touches reach that
 * listener first in both touch methods, and reach the list only when the listener does not claim
 * them. The listener's per-row state is reset when the adapter is replaced or reports a change,
 * and synced after every layout. This keeps the rows that can be swiped in step with the current
 * data and with the views on screen.
 */
package com.ralrazo.storm.widget.optional_widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.ralrazo.storm.widget.SwipeListViewListener;
import com.ralrazo.storm.widget.SwipeListViewTouchListener;

/**
 * 能下拉刷新的侧滑菜单列表：ZCXListView 加上 SwipeListView 的侧滑。
 * 行布局的最后一个子视图（叠在最上面的）是前视图；位置都是适配器里的位置。
 */
public class OptionalSwipeListView extends ZCXListView {

    private SwipeListViewTouchListener touchListener;
    private ListAdapter mAdapter;

    /**
     * Registered only on the current adapter; each data change or invalidation calls resetItems so
     * the swipe listener's row state follows the new data.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            touchListener.resetItems();
        }

        @Override
        public void onInvalidated() {
            touchListener.resetItems();
        }
    };

    public OptionalSwipeListView(Context context) {
        super(context);
        touchListener = new SwipeListViewTouchListener(this, 0);
    }

    public OptionalSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchListener = new SwipeListViewTouchListener(this, 0);
    }

    public OptionalSwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchListener = new SwipeListViewTouchListener(this, 0);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer is taken off the old adapter first, so later changes there no longer reset
        // this list; passing null leaves no observer registered.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        super.setAdapter(adapter);
        mAdapter = adapter;
        // Reset even for a null adapter, so no row state from the old data survives the swap.
        touchListener.resetItems();
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataObserver);
        }
    }

    public void setSwipeListViewListener(SwipeListViewListener swipeListViewListener) {
        touchListener.setSwipeListViewListener(swipeListViewListener);
    }

    /**
     * 0 不能滑，1 两边，2 只向右，3 只向左
     */
    public void setSwipeMode(int swipeMode) {
        touchListener.setSwipeMode(swipeMode);
    }

    /**
     * 向左滑开后前视图留在屏幕里的宽度
     */
    public void setOffsetLeft(float offsetLeft) {
        touchListener.setOffsetLeft(offsetLeft);
    }

    public boolean getIsOpenedPostion(int position) {
        return touchListener.isOpened(position);
    }

    public void closeAnimate(int position) {
        touchListener.closeAnimate(position);
    }

    public void closeOpenedItems() {
        touchListener.closeOpenedItems();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Runs after the list has placed its children, so the swipe listener syncs with the rows
        // now on screen.
        touchListener.syncRows();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the swipe listener claims the gesture, the ZCXListView intercept handling is
        // skipped for it.
        if (touchListener.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Read before the event is handled, because the listener may start swiping on this very
        // event.
        boolean wasSwiping = touchListener.isSwiping();
        if (touchListener.onTouchEvent(ev)) {
            // The cancel goes to the list only on the event where the swipe begins; later swipe
            // events go to the listener alone.
            if (!wasSwiping) {
                // 列表放弃这次按下（点击、长按、下拉）
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
