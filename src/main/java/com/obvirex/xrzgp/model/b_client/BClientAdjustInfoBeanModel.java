/*
 * Holds one stock's adjustment figures: a code, a weight and five prices. transeData builds one
 * from a combination-detail stock record by copying each value across. The getters and setters let
 * callers read or change the values afterwards.
 */
package com.obvirex.xrzgp.model.b_client;

import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;

public class BClientAdjustInfoBeanModel {

    private String code;
    /**
     * Boxed Double, so a price or weight can be null when the source record lacks it.
     */
    private Double startPrice;
    private Double weight;
    private Double targetPrice;
    private Double stopPrice;
    /**
     * Lower bound of the buy range, paired with buyMaxPrice; nothing here checks that min ≤ max.
     */
    private Double buyMinPrice;
    private Double buyMaxPrice;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(Double startPrice) {
        this.startPrice = startPrice;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getTargetPrice() {
        return targetPrice;
    }

    public void setTargetPrice(Double targetPrice) {
        this.targetPrice = targetPrice;
    }

    public Double getStopPrice() {
        return stopPrice;
    }

    public void setStopPrice(Double stopPrice) {
        this.stopPrice = stopPrice;
    }

    public Double getBuyMinPrice() {
        return buyMinPrice;
    }

    public void setBuyMinPrice(Double buyMinPrice) {
        this.buyMinPrice = buyMinPrice;
    }

    public Double getBuyMaxPrice() {
        return buyMaxPrice;
    }

    public void setBuyMaxPrice(Double buyMaxPrice) {
        this.buyMaxPrice = buyMaxPrice;
    }

    /**
     * Copies seven fields one to one; the source's minBuyPrice and maxBuyPrice land in buyMinPrice
     * and buyMaxPrice. A null argument throws NullPointerException at the first getter.
     */
    public static BClientAdjustInfoBeanModel transeData(HttpCombinationDetailStocksVo httpCombinationDetailStocksVo){
        BClientAdjustInfoBeanModel bClientAdjustInfoBeanModel = new BClientAdjustInfoBeanModel();
        bClientAdjustInfoBeanModel.setCode(httpCombinationDetailStocksVo.getCode());
        bClientAdjustInfoBeanModel.setBuyMinPrice(httpCombinationDetailStocksVo.getMinBuyPrice());
        bClientAdjustInfoBeanModel.setBuyMaxPrice(httpCombinationDetailStocksVo.getMaxBuyPrice());
        bClientAdjustInfoBeanModel.setStartPrice(httpCombinationDetailStocksVo.getStartPrice());
        bClientAdjustInfoBeanModel.setStopPrice(httpCombinationDetailStocksVo.getStopPrice());
        bClientAdjustInfoBeanModel.setTargetPrice(httpCombinationDetailStocksVo.getTargetPrice());
        bClientAdjustInfoBeanModel.setWeight(httpCombinationDetailStocksVo.getWeight());
        return bClientAdjustInfoBeanModel;
    }
}
