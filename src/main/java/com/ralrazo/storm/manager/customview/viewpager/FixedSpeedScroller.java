/*
 * Overrides both startScroll forms so every startScroll runs for DURATION, whatever length was
 * asked for. setViewPagerScrollSpeed installs it by replacing ViewPager's private scroller field
 * through reflection.
 */
package com.ralrazo.storm.manager.customview.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.ralrazo.storm.manager.util.LogUtil;

import java.lang.reflect.Field;

/**
 * 固定时长的 Scroller：换进 ViewPager 后，点标签翻页也用同样的速度滑过去。
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * In milliseconds, as Scroller measures duration; a one-page and a multi-page jump both take
     * 400 ms.
     */
    private static final int DURATION = 400;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration ViewPager computed from the distance is dropped here.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    /**
     * 把 ViewPager 的 mScroller 换成 FixedSpeedScroller
     */
    public static void setViewPagerScrollSpeed(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new FixedSpeedScroller(viewPager.getContext(), new DecelerateInterpolator()));
        } catch (Exception e) {
            // If the field is missing or cannot be set, the exception is only logged and the pager
            // keeps its own scroller and speed.
            LogUtil.e(e.getMessage(), e);
        }
    }
}
