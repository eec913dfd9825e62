/*
 * Stand-in for XCL-Charts' XEnum (the chart library is not served): the chart options the app
 * chooses.
 */
package org.xclcharts.renderer;

public class XEnum {

    /** Which side of the plot the data (value) axis is drawn on. */
    public enum LineDataAxisLocation {
        LEFT, RIGHT
    }

    /** How a grid line is stroked. */
    public enum LineStyle {
        SOLID, DASH
    }

    /** How the points of a line are marked: not at all, a filled dot, or a ring. */
    public enum DotStyle {
        HIDE, DOT, RING
    }
}
