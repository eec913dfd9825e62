/*
 * Holds one portfolio row: an id, a name, a background colour int, a status, today's, overall and
 * forecast percentages, and an add flag.
 */
package com.obvirex.xrzgp.model.fnuser;

public class PortfoliosItem {
    private int id;
    /**
     * The background colour is kept as an int; this class does no conversion.
     */
    private int bg_color;
    /**
     * status is a double, not an int, so it can hold fractional values.
     */
    private double status;
    private double todayPercent;
    private double percentage;
    private double forcastPercent;
    private String name;
    /**
     * isAdd defaults to false and the doubles to 0.0 when never set.
     */
    private boolean isAdd;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getForcastPercent() {
        return forcastPercent;
    }

    public void setForcastPercent(double forcastPercent) {
        this.forcastPercent = forcastPercent;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public double getTodayPercent() {
        return todayPercent;
    }

    public void setTodayPercent(double todayPercent) {
        this.todayPercent = todayPercent;
    }

    public double getStatus() {
        return status;
    }

    public void setStatus(double status) {
        this.status = status;
    }

    public int getBg_color() {
        return bg_color;
    }

    public void setBg_color(int bg_color) {
        this.bg_color = bg_color;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
