/*
 * Part of the XCL-Charts stand-in (the chart library is not served): the legend above a line
 * chart, a swatch and the label of each line.
 */
package org.xclcharts.renderer.plot;

import android.graphics.Color;
import android.graphics.Paint;

public class PlotLegend {

    private final Paint legendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlotLegend() {
        legendLabelPaint.setColor(Color.DKGRAY);
        legendLabelPaint.setTextSize(18);
    }

    public Paint getLegendLabelPaint() {
        return legendLabelPaint;
    }
}
