/*
 * Part of the XCL-Charts stand-in (the chart library is not served): how the points of one line
 * are marked: the style, the radius, and the inner colour of a ring.
 */
package org.xclcharts.renderer.plot;

import android.graphics.Color;

import org.xclcharts.renderer.XEnum;

public class PlotDot {

    private XEnum.DotStyle dotStyle = XEnum.DotStyle.HIDE;
    private float dotRadius = 5;
    private int ringInnerColor = Color.WHITE;

    public void setDotStyle(XEnum.DotStyle style) {
        dotStyle = style;
    }

    public XEnum.DotStyle getDotStyle() {
        return dotStyle;
    }

    public void setDotRadius(float radius) {
        dotRadius = radius;
    }

    public float getDotRadius() {
        return dotRadius;
    }

    /** The colour inside a ring (DotStyle.RING). */
    public void setRingInnerColor(int color) {
        ringInnerColor = color;
    }

    public int getRingInnerColor() {
        return ringInnerColor;
    }
}
