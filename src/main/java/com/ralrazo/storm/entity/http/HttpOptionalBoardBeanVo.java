/*
 * Holds one index's name and three numbers, each read and set through an accessor pair.
 */
package com.ralrazo.storm.entity.http;

/**
 * One market index shown above the watch list (indexes of portfolio/personal.json).
 */
public class HttpOptionalBoardBeanVo {

    private String name;
    /**
     * Primitive doubles default to 0.0, so an index with no value set reads as 0 rather than null,
     * and a missing value can't be told from a real zero.
     */
    private double price;
    private double percentage;
    private double priceDiff;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public double getPriceDiff() {
        return priceDiff;
    }

    public void setPriceDiff(double priceDiff) {
        this.priceDiff = priceDiff;
    }
}
