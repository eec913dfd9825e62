/*
 * Base for chart views: onDraw calls the subclass's render with the same canvas, so subclasses
 * draw only there. It also supplies default padding for bar and line plot areas, with each dp
 * value converted for the current display.
 */
package com.ralrazo.storm.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.ralrazo.storm.manager.util.DisplayUtil;

/**
 * 图表视图的基类：onDraw 时交给子类的 render(Canvas) 画图。
 */
public abstract class GraphicalView extends View {

    public GraphicalView(Context context) {
        super(context);
    }

    public GraphicalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GraphicalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void render(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        render(canvas);
    }

    /**
     * 柱形图、折线图绘图区的默认内边距（左、上、右、下，像素），给坐标轴和标签留出位置
     */
    protected int[] getBarLnDefaultSpadding() {
        // The order is left, top, right, bottom: 40, 20, 20 and 30 dp, each passed through
        // DisplayUtil.dip2px.
        int[] ltrb = new int[4];
        ltrb[0] = DisplayUtil.dip2px(getContext(), 40);
        ltrb[1] = DisplayUtil.dip2px(getContext(), 20);
        ltrb[2] = DisplayUtil.dip2px(getContext(), 20);
        ltrb[3] = DisplayUtil.dip2px(getContext(), 30);
        return ltrb;
    }
}
