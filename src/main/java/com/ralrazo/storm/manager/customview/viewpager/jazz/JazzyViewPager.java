/*
 * Adds a tilting page transformer and a scroll direction to ViewPager. The direction comes from
 * state kept across onPageScrolled calls. mIdlePage records where the pager last rested, mOldPage
 * freezes that value when a scroll starts, and each later call compares the left page against it.
 * The object map is separate from the adapter and is never cleared here.
 */
package com.ralrazo.storm.manager.customview.viewpager.jazz;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * 带翻页效果的 ViewPager：Standard 普通平移，Tablet 翻页时两页像平板一样侧转。
 * 翻页过程通过 OnJazzyViewPagerScrollListener 报出（第几页、偏移、向哪边翻）；
 * 适配器可以用 setObjectForPosition 登记每页的对象，之后用 getObjectForPosition 取回。
 */
public class JazzyViewPager extends ViewPager {

    /**
     * Degrees a neighbour page is turned when it sits fully at the side; pages in between turn
     * proportionally less.
     */
    private static final float TABLET_MAX_ROTATION = 30.0f;

    public enum State {
        IDLE, GOING_LEFT, GOING_RIGHT
    }

    public enum TransitionEffect {
        Standard, Tablet
    }

    /**
     * position 是左边那页，offset 0~1；offset 为 0 时已停在 position 页
     */
    public interface OnJazzyViewPagerScrollListener {
        void onScroll(int position, float offset, State state);
    }

    /**
     * Keyed by position. A second object for the same position replaces the first, and a position
     * never set returns null.
     */
    private final HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();
    private OnJazzyViewPagerScrollListener mScrollListener;
    private State mState = State.IDLE;
    private int mOldPage;
    private int mIdlePage;

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        if (effect == TransitionEffect.Tablet) {
            // reverseDrawingOrder false keeps ViewPager's normal drawing order.
            setPageTransformer(false, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // position：-1 左边一页，0 当前页，1 右边一页
                    if (position < -1 || position > 1) {
                        // Pages more than one page away are reset to no rotation, so none keeps an
                        // angle from an earlier frame.
                        page.setRotationY(0);
                        return;
                    }
                    page.setPivotX(page.getWidth() * 0.5f);
                    page.setPivotY(page.getHeight() * 0.5f);
                    // Example: position 0.5 gives -15 degrees and position -1 gives 30. The centre
                    // pivot makes the page turn in place.
                    page.setRotationY(-TABLET_MAX_ROTATION * position);
                }
            });
        } else {
            // null removes any transformer set earlier, so switching back to Standard undoes
            // Tablet.
            setPageTransformer(false, null);
        }
    }

    public void setScrollListener(OnJazzyViewPagerScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(Integer.valueOf(position), obj);
    }

    public Object getObjectForPosition(int position) {
        return mObjs.get(Integer.valueOf(position));
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // offset 0 means the pager rests exactly on position, which becomes the reference for the
        // next scroll.
        if (offset == 0) {
            mState = State.IDLE;
            mIdlePage = position;
        } else {
            // Only the first non-zero offset after resting copies mIdlePage, so the reference
            // holds for the whole scroll. Example: resting on 2 and swiping to 3 gives position 2,
            // equal to mOldPage, so GOING_RIGHT; swiping to 1 gives position 1, so GOING_LEFT.
            if (mState == State.IDLE) {
                mOldPage = mIdlePage;
            }
            // 左边那页是原来的页，说明往右边（下一页）翻
            mState = position == mOldPage ? State.GOING_RIGHT : State.GOING_LEFT;
        }
        // Called before super, so this listener sees the new state before ViewPager's own
        // page-change listeners hear of the scroll.
        if (mScrollListener != null) {
            mScrollListener.onScroll(position, offset, mState);
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
