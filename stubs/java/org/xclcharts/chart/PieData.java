/*
 * Stand-in for XCL-Charts' PieData (the chart library is not served): one slice of a pie or
 * donut chart: its label, its share and its colour.
 */
package org.xclcharts.chart;

public class PieData {

    private final String label;
    private final double percentage;
    private final int sliceColor;

    public PieData(String label, double percentage, int color) {
        this.label = label;
        this.percentage = percentage;
        this.sliceColor = color;
    }

    public String getLabel() {
        return label;
    }

    /** The slice's share; a chart gives each slice its share of the total of all slices. */
    public double getPercentage() {
        return percentage;
    }

    public int getSliceColor() {
        return sliceColor;
    }
}
