/*
 * Hosts a DountChart from the XCL-Charts library. When the view's size changes it becomes the
 * chart's drawing range. New pie data replaces the chart's data source and triggers a redraw, and
 * render hands the canvas to the chart.
 */
package com.ralrazo.storm.widget.chart.dountchar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ralrazo.storm.widget.chart.GraphicalView;

import org.xclcharts.chart.DountChart;
import org.xclcharts.chart.PieData;

import java.util.LinkedList;

/**
 * 环形图（达人详情的风格占比）：每块按占比画成环上的一段。
 */
public class DountChart01View extends GraphicalView {

    private final DountChart chart = new DountChart();

    public DountChart01View(Context context) {
        super(context);
    }

    public DountChart01View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DountChart01View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the chart's drawing range equal to the view's size each time that size changes.
        chart.setChartRange(w, h);
    }

    /**
     * 换数据并重画
     */
    public void setlPieData(LinkedList<PieData> lPieData) {
        chart.setDataSource(lPieData);
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    public void render(Canvas canvas) {
        chart.render(canvas);
    }
}
