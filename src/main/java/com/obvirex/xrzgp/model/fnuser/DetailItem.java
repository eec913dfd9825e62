package com.obvirex.xrzgp.model.fnuser;

/**
 * One item of an adviser's style or success rates: a description and its share (fraction or percent).
 */
public class DetailItem {

    private String desc;
    /**
     * Since percent may be a fraction or a percent, 0.25 and 25 can stand for the same share;
     * check which one a source sends before formatting.
     */
    private double percent;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
