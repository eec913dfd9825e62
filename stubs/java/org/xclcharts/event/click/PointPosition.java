/*
 * Stand-in for XCL-Charts' PointPosition (the chart library is not served): the point of a line
 * chart that a touch hit.
 */
package org.xclcharts.event.click;

public class PointPosition {

    private final int dataID;
    private final int dataChildID;
    private final String pointInfo;

    public PointPosition(int dataID, int dataChildID, String pointInfo) {
        this.dataID = dataID;
        this.dataChildID = dataChildID;
        this.pointInfo = pointInfo;
    }

    /** The index of the line in the chart's data source. */
    public int getDataID() {
        return dataID;
    }

    /** The index of the point in its line. */
    public int getDataChildID() {
        return dataChildID;
    }

    /** Which point it is, e.g. "Point:2015-06-01" (the category label, or the index where that is empty). */
    public String getPointInfo() {
        return pointInfo;
    }
}
