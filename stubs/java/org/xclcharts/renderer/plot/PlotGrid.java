/*
 * Part of the XCL-Charts stand-in (the chart library is not served): the grid behind a line
 * chart: a horizontal line at each tick of the data axis, when shown.
 */
package org.xclcharts.renderer.plot;

import android.graphics.Color;
import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

public class PlotGrid {

    private boolean horizontalLinesVisible;
    private XEnum.LineStyle horizontalLineStyle = XEnum.LineStyle.SOLID;
    private final Paint horizontalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlotGrid() {
        horizontalLinePaint.setColor(Color.LTGRAY);
        horizontalLinePaint.setStrokeWidth(1);
        horizontalLinePaint.setStyle(Paint.Style.STROKE);
    }

    public void showHorizontalLines() {
        horizontalLinesVisible = true;
    }

    public boolean isHorizontalLinesVisible() {
        return horizontalLinesVisible;
    }

    public Paint getHorizontalLinePaint() {
        return horizontalLinePaint;
    }

    public void setHorizontalLineStyle(XEnum.LineStyle style) {
        horizontalLineStyle = style;
    }

    public XEnum.LineStyle getHorizontalLineStyle() {
        return horizontalLineStyle;
    }
}
