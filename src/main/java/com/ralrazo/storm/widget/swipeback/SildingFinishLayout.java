/*
 * Lets the user drag the content to the right, then slides it off screen or springs it back.
 * onInterceptTouchEvent watches the touches and takes the gesture from the children once
 * checkStart sees a clear rightward drag. onTouchEvent then moves the content with scrollTo, using
 * negative scroll offsets. On release a Scroller animates to the edge or to zero, driven frame by
 * frame by computeScroll. Once isFinish is set, all sliding stops for good.
 */
package com.ralrazo.storm.widget.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 向右滑动关闭界面的布局：手指向右拖时内容跟着右移，松手时拖过一半宽度就滑出屏幕并通知
 * OnSildingFinishListener（由界面去 finish），否则弹回原位。
 */
public class SildingFinishLayout extends RelativeLayout {

    private final int mTouchSlop;
    private final Scroller mScroller;

    /**
     * Raw screen coordinates of the press; checkStart measures the drag from them.
     */
    private float downX;
    private float downY;
    /**
     * Raw x of the last applied move; each move scrolls by the distance from this point.
     */
    private float lastX;
    private boolean isSilding;
    /**
     * Set when the slide-out starts and not cleared, so from then on every touch goes straight to
     * RelativeLayout.
     */
    private boolean isFinish;
    /**
     * When false, both touch methods pass straight to RelativeLayout.
     */
    private boolean xrzSilding = true;

    private OnSildingFinishListener onSildingFinishListener;
    private OnSlideScrollListener onSlideScrollListener;

    /**
     * 滑出屏幕后回调
     */
    public interface OnSildingFinishListener {
        void onSildingFinish();
    }

    /**
     * 开始向右滑动时回调
     */
    public interface OnSlideScrollListener {
        void onSlideScroll();
    }

    public SildingFinishLayout(Context context) {
        this(context, null);
    }

    public SildingFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SildingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public void setOnSildingFinishListener(OnSildingFinishListener onSildingFinishListener) {
        this.onSildingFinishListener = onSildingFinishListener;
    }

    public void setOnSlideScrollListener(OnSlideScrollListener onSlideScrollListener) {
        this.onSlideScrollListener = onSlideScrollListener;
    }

    /**
     * false 时不能滑动关闭
     */
    public void setXrzSilding(boolean xrzSilding) {
        this.xrzSilding = xrzSilding;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!xrzSilding || isFinish) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each press records a new start point and clears isSilding, so an unfinished
                // earlier gesture does not carry over.
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkStart(ev);
                // Returning true takes the rest of the gesture from the child, which gets a
                // cancel; later events come to onTouchEvent.
                if (isSilding) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!xrzSilding || isFinish) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                // 没有子视图接这一下时也要收到后面的拖动
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isSilding) {
                    // Covers a drag that starts here without an intercepted start, for example
                    // when no child took the press.
                    checkStart(ev);
                }
                if (isSilding) {
                    float x = ev.getRawX();
                    // The scroll goes negative as the finger moves right: with scroll 0, lastX 100
                    // and x 130, the result is -30, which shows the content 30 pixels to the
                    // right.
                    int scrollX = getScrollX() - (int) (x - lastX);
                    // 内容只能往右边移
                    scrollTo(Math.min(scrollX, 0), 0);
                    lastX = x;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isSilding) {
                    isSilding = false;
                    // Only a real release past half the width slides out: on a layout 720 wide, a
                    // -getScrollX() of 360 or more finishes. A cancel always springs back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && -getScrollX() >= getWidth() / 2) {
                        scrollRight();
                    } else {
                        scrollOrigin();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void down(MotionEvent ev) {
        downX = ev.getRawX();
        downY = ev.getRawY();
        lastX = downX;
        isSilding = false;
    }

    /**
     * 横向向右拖过 touchSlop、纵向没怎么动，就开始滑
     */
    private void checkStart(MotionEvent ev) {
        if (isSilding) {
            return;
        }
        float dx = ev.getRawX() - downX;
        float dy = ev.getRawY() - downY;
        // Rightward only: dx must exceed the slop while the vertical move stays under it, so
        // leftward and vertical drags stay with the children.
        if (dx > mTouchSlop && Math.abs(dy) < mTouchSlop) {
            isSilding = true;
            lastX = ev.getRawX();
            // Stops ancestors from taking the gesture once the slide has begun.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (onSlideScrollListener != null) {
                onSlideScrollListener.onSlideScroll();
            }
        }
    }

    /**
     * 滑出屏幕，结束后回调
     */
    private void scrollRight() {
        isFinish = true;
        // This is the distance still left to the right edge. At width 720 and scroll -400 it is
        // 320, and scrolling by -320 ends at -720, fully off screen. The duration in milliseconds
        // equals that distance.
        int delta = getWidth() + getScrollX();
        mScroller.startScroll(getScrollX(), 0, -delta, 0, Math.abs(delta));
        postInvalidate();
    }

    private void scrollOrigin() {
        int delta = getScrollX();
        // Scrolls by minus the current offset to get back to zero; from -200 that is 200 pixels
        // over 200 ms.
        mScroller.startScroll(getScrollX(), 0, -delta, 0, Math.abs(delta));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            // The Scroller reports finished on its last frame, so this fires once, and only after
            // a slide-out.
            if (mScroller.isFinished() && isFinish && onSildingFinishListener != null) {
                onSildingFinishListener.onSildingFinish();
            }
        }
    }
}
