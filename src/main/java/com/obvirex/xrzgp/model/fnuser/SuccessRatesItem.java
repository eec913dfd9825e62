package com.obvirex.xrzgp.model.fnuser;

import java.util.List;

/**
 * Success rate of an adviser: the total and its details.
 */
public class SuccessRatesItem {

    /**
     * rate is a double and reads 0.0 until set.
     */
    private double rate;
    /**
     * detail stays null until set; check it before iterating.
     */
    private List<DetailItem> detail;

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public List<DetailItem> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailItem> detail) {
        this.detail = detail;
    }
}
