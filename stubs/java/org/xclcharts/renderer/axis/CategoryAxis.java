/*
 * Part of the XCL-Charts stand-in (the chart library is not served): the category (x) axis of a
 * line chart; its labels are the chart's categories, one under each point.
 */
package org.xclcharts.renderer.axis;

import android.graphics.Paint;

public class CategoryAxis extends Axis {

    public CategoryAxis() {
        getTickLabelPaint().setTextAlign(Paint.Align.CENTER);
    }

    /** How each label sits against its point: to its left, centred on it, or to its right. */
    public void setHorizontalTickAlign(Paint.Align align) {
        getTickLabelPaint().setTextAlign(align);
    }
}
