/*
 * Stand-in for XCL-Charts' LineData (the chart library is not served): one line of a line chart:
 * its key, its points and how it is drawn. It keeps the list of points it is given, so points
 * added to that list later are drawn too.
 */
package org.xclcharts.chart;

import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.PlotLine;

import java.util.LinkedList;
import java.util.List;

public class LineData {

    private final String lineKey;
    private final List<Double> linePoint;
    private final PlotLine plotLine;
    private boolean labelVisible;

    public LineData(String key, LinkedList<Double> points, int color) {
        lineKey = key;
        linePoint = points;
        plotLine = new PlotLine(color);
    }

    public String getLineKey() {
        return lineKey;
    }

    /** The line's label, shown in the legend: its key. */
    public String getLabel() {
        return lineKey;
    }

    public List<Double> getLinePoint() {
        return linePoint;
    }

    /** Whether each point's value is written beside it. */
    public void setLabelVisible(boolean visible) {
        labelVisible = visible;
    }

    public boolean isLabelVisible() {
        return labelVisible;
    }

    public void setDotStyle(XEnum.DotStyle style) {
        plotLine.getPlotDot().setDotStyle(style);
    }

    public void setDotRadius(int radius) {
        plotLine.getPlotDot().setDotRadius(radius);
    }

    public Paint getLinePaint() {
        return plotLine.getLinePaint();
    }

    public Paint getDotLabelPaint() {
        return plotLine.getDotLabelPaint();
    }

    public PlotLine getPlotLine() {
        return plotLine;
    }
}
