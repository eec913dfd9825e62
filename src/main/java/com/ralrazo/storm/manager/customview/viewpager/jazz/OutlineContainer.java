/*
 * Adds nothing to FrameLayout. Its three constructors pass through so it can be created in code or
 * inflated from XML, with or without a default style.
 */
package com.ralrazo.storm.manager.customview.viewpager.jazz;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 包住 JazzyViewPager 一页的容器；页视图是它的第一个子视图（适配器的 isViewFromObject 据此比对）。
 */
public class OutlineContainer extends FrameLayout {

    public OutlineContainer(Context context) {
        super(context);
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutlineContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
