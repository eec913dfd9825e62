/*
 * Part of the XCL-Charts stand-in (the chart library is not served): the stroke of one line of a
 * line chart and the marks on its points.
 */
package org.xclcharts.renderer.plot;

import android.graphics.Paint;

public class PlotLine {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PlotDot plotDot = new PlotDot();

    /** Every paint starts in the line's colour. */
    public PlotLine(int color) {
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        dotPaint.setColor(color);
        dotPaint.setStyle(Paint.Style.FILL);
        dotLabelPaint.setColor(color);
        dotLabelPaint.setTextSize(18);
    }

    public Paint getLinePaint() {
        return linePaint;
    }

    /** The paint of the marks on the points. */
    public Paint getDotPaint() {
        return dotPaint;
    }

    /** The paint of the value labels beside the points. */
    public Paint getDotLabelPaint() {
        return dotLabelPaint;
    }

    public PlotDot getPlotDot() {
        return plotDot;
    }
}
