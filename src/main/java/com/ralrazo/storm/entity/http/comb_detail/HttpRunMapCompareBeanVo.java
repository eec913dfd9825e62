/*
 * Holds one series, a name and its list of values, through plain accessors.
 */
package com.ralrazo.storm.entity.http.comb_detail;

import java.util.List;

/**
 * One named series of the income chart.
 */
public class HttpRunMapCompareBeanVo {

    private String name;
    /**
     * The elements are boxed Doubles, so the list may hold null points, and unboxing one of them
     * throws.
     */
    private List<Double> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Double> getData() {
        return data;
    }

    public void setData(List<Double> data) {
        this.data = data;
    }
}
