/*
 * Lets the user pull the list further down once it is at its top. The damped pulled distance goes
 * to a ScrollDelegate, which draws the stretch. On release a Scroller animates the distance back
 * to zero, and computeScroll reports each step to the same delegate.
 */
package com.ralrazo.storm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 顶部可回弹的列表：已在最顶端时继续下拉，把拉出的距离交给 ScrollDelegate（由它把头部拉高），
 * 松手后距离平滑回到 0。
 */
public class BounceListView extends ListView {

    /**
     * Finger movement is divided by this, so a 90 px drag pulls 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int SCROLL_DURATION = 400;

    /**
     * 收到当前下拉出的距离（像素，0 为没拉）
     */
    public interface ScrollDelegate {
        void invokeScroll(int scrollY);
    }

    private ScrollDelegate scrollDelegate;
    private final Scroller mScroller;
    /**
     * -1 means no finger position is known yet; the next event sets it.
     */
    private float mLastY = -1;
    private int mBounceY = 0;

    public BounceListView(Context context) {
        super(context);
        mScroller = new Scroller(context, new DecelerateInterpolator());
    }

    public BounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new DecelerateInterpolator());
    }

    public BounceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context, new DecelerateInterpolator());
    }

    public void setScrollDelegate(ScrollDelegate scrollDelegate) {
        this.scrollDelegate = scrollDelegate;
    }

    private boolean isAtTop() {
        if (getFirstVisiblePosition() != 0) {
            return false;
        }
        View first = getChildAt(0);
        return first == null || first.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without this, a move arriving before any down would measure its delta against -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // A pull starts only with a downward move at the top; once started, an upward move
                // shrinks it, clamped at 0. With mBounceY 10 and deltaY -20: (int) (-20 / 1.8) =
                // -11, max(0, -1) = 0.
                if (isAtTop() && (mBounceY > 0 || deltaY > 0)) {
                    mBounceY = Math.max(0, mBounceY + (int) (deltaY / OFFSET_RADIO));
                    if (scrollDelegate != null) {
                        scrollDelegate.invokeScroll(mBounceY);
                    }
                    // 拉伸时列表本身不滚
                    if (mBounceY > 0) {
                        return true;
                    }
                }
                break;
            // Up, cancel and any other action end the gesture: the next event starts from a fresh
            // position, and any pull animates from mBounceY to 0 over 400 ms.
            default:
                mLastY = -1;
                if (mBounceY > 0) {
                    mScroller.startScroll(0, mBounceY, 0, -mBounceY, SCROLL_DURATION);
                    invalidate();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame copies the Scroller's value into mBounceY, so a touch that stops the
        // animation keeps the pull from that point.
        if (mScroller.computeScrollOffset()) {
            mBounceY = mScroller.getCurrY();
            if (scrollDelegate != null) {
                scrollDelegate.invokeScroll(mBounceY);
            }
            postInvalidate();
        }
        super.computeScroll();
    }
}
