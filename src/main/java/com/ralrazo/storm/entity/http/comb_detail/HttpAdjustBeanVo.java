package com.ralrazo.storm.entity.http.comb_detail;

/**
 * One adjustment of a portfolio (adjustments of portfolio/adjustments.json): when, which stock,
 * the operation (买入, 增持, 维持, 减持, 卖出), the price it was done at and the stock's weight
 * after it (a fraction, 0.1 is 10%).
 */
public class HttpAdjustBeanVo {

    private String stime;
    private String code;
    private String name;
    /**
     * operate holds one of the Chinese operation words as text, not a code, so compare it with
     * equals.
     */
    private String operate;
    private Double price;
    /**
     * weight is a fraction, so 0.1 means 10%. Multiply by 100 before showing a percent sign.
     */
    private Double weight;

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }
}
