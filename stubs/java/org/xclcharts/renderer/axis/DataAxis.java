/*
 * Part of the XCL-Charts stand-in (the chart library is not served): the value axis of a line
 * chart, with its range and the step between its ticks. A range left unset (max not above min)
 * is taken from the data; a step left unset is a fifth of the range.
 */
package org.xclcharts.renderer.axis;

public class DataAxis extends Axis {

    private double axisMax;
    private double axisMin;
    private double axisSteps;

    public void setAxisMax(double max) {
        axisMax = max;
    }

    public double getAxisMax() {
        return axisMax;
    }

    public void setAxisMin(double min) {
        axisMin = min;
    }

    public double getAxisMin() {
        return axisMin;
    }

    public void setAxisSteps(double steps) {
        axisSteps = steps;
    }

    public double getAxisSteps() {
        return axisSteps;
    }
}
