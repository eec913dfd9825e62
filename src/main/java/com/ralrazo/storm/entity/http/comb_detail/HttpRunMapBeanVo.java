/*
 * Holds the chart data: the dates for the x axis, one or more named series, and the max and min
 * bounds, each set and read unchanged.
 */
package com.ralrazo.storm.entity.http.comb_detail;

import java.util.List;

/**
 * Income chart of a portfolio: the dates, the compared series and the value range.
 */
public class HttpRunMapBeanVo {

    /**
     * Nothing here checks that each series in compares has as many points as there are dates.
     */
    private List<String> date;
    private List<HttpRunMapCompareBeanVo> compares;
    /**
     * Primitive doubles default to 0.0, so an unset range reads as 0 to 0.
     */
    private double max;
    private double min;

    public List<String> getDate() {
        return date;
    }

    public void setDate(List<String> date) {
        this.date = date;
    }

    public List<HttpRunMapCompareBeanVo> getCompares() {
        return compares;
    }

    public void setCompares(List<HttpRunMapCompareBeanVo> compares) {
        this.compares = compares;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }
}
