/*
 * Stand-in for XCL-Charts' DountChart (the chart library is not served): a donut chart drawing
 * the PieData it is given as ring slices, clockwise from the top, each sized by its share of the
 * total. It is what the app's donut view (DountChart01View) draws with.
 */
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class DountChart {

    /** The hole's radius as a part of the outer radius. */
    private static final float INNER_RADIUS = 0.6f;

    private float width;
    private float height;
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;
    private List<PieData> dataSource = new ArrayList<PieData>();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DountChart() {
        slicePaint.setStyle(Paint.Style.STROKE);
    }

    /** The size of the area the chart is drawn in, from the canvas's origin. */
    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /** Keeps the list itself, so slices added to it later are drawn too. */
    public void setDataSource(List<PieData> data) {
        dataSource = data;
    }

    public void render(Canvas canvas) {
        float left = paddingLeft;
        float top = paddingTop;
        float right = width - paddingRight;
        float bottom = height - paddingBottom;
        float radius = Math.min(right - left, bottom - top) / 2;
        if (radius <= 0 || dataSource == null) {
            return;
        }
        double total = 0;
        for (PieData slice : dataSource) {
            if (slice.getPercentage() > 0) {
                total += slice.getPercentage();
            }
        }
        if (total <= 0) {
            return;
        }
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        // Each slice is a stroke along the middle of the ring, as wide as the ring.
        float ring = radius * (1 - INNER_RADIUS);
        float middle = radius - ring / 2;
        RectF oval = new RectF(cx - middle, cy - middle, cx + middle, cy + middle);
        slicePaint.setStrokeWidth(ring);
        float start = -90;
        for (PieData slice : dataSource) {
            if (slice.getPercentage() <= 0) {
                continue;
            }
            float sweep = (float) (360 * slice.getPercentage() / total);
            slicePaint.setColor(slice.getSliceColor());
            canvas.drawArc(oval, start, sweep, false, slicePaint);
            start += sweep;
        }
    }
}
