/*
 * Part of the XCL-Charts stand-in (the chart library is not served): what a data axis and a
 * category axis share: the axis line, the tick marks and the tick labels.
 */
package org.xclcharts.renderer.axis;

import android.graphics.Color;
import android.graphics.Paint;

public class Axis {

    private boolean tickMarksVisible = true;
    private boolean axisLineVisible = true;
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickMarksPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Axis() {
        axisPaint.setColor(Color.DKGRAY);
        axisPaint.setStrokeWidth(2);
        tickMarksPaint.setColor(Color.DKGRAY);
        tickMarksPaint.setStrokeWidth(2);
        tickLabelPaint.setColor(Color.DKGRAY);
        tickLabelPaint.setTextSize(18);
    }

    public void setTickMarksVisible(boolean visible) {
        tickMarksVisible = visible;
    }

    public boolean isTickMarksVisible() {
        return tickMarksVisible;
    }

    public void setAxisLineVisible(boolean visible) {
        axisLineVisible = visible;
    }

    public boolean isAxisLineVisible() {
        return axisLineVisible;
    }

    public Paint getAxisPaint() {
        return axisPaint;
    }

    public Paint getTickMarksPaint() {
        return tickMarksPaint;
    }

    public Paint getTickLabelPaint() {
        return tickLabelPaint;
    }
}
