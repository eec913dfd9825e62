/*
 * Holds one portfolio that holds a stock, with its name, last operation, time and prices, all set
 * and read through plain accessors.
 */
package com.obvirex.xrzgp.model.stock;

/**
 * A portfolio holding a stock and its last operation ("买入"/"卖出").
 */
public class StocksPortfolios {

    private String name;
    private String operate;
    private String operateTime;
    /**
     * Kept as text, unlike targetPrice, which is numeric.
     */
    private String salePrice;
    /**
     * A Double, so it can be null, and unboxing a null into a double throws NullPointerException.
     */
    private Double targetPrice;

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

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public Double getTargetPrice() {
        return targetPrice;
    }

    public void setTargetPrice(Double targetPrice) {
        this.targetPrice = targetPrice;
    }
}
