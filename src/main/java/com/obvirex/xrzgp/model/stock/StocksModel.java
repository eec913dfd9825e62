/*
 * Holds a stock's quote data (id, code, name, price, percent change, price difference, status, low
 * and top price, update time, dotFlag, suspend and isUsed) and is Serializable, so a whole
 * instance can be written out as one object. Two getters fill in defaults for null: getIsUsed
 * returns 1 and getSuspend returns false. tranToHttpCombinationDetailStocksVo copies part of the
 * fields into an HttpCombinationDetailStocksVo.
 */
package com.obvirex.xrzgp.model.stock;

import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;

import java.io.Serializable;

public class StocksModel implements Serializable {

    private Long id;
    private String code;
    private String name;
    private Double price; // 股票价格
    private Double todayPercent; // 股票涨幅
    private Integer status; // 当前股票的状态
    private Double lowPrice;
    private Double topPrice;
    private Double updateTime; // 更新的时间
    private Boolean dotFlag;
    private Double priceDiff; // 涨跌额

    private Integer isUsed;

    public Integer getIsUsed() {
        // Returns 1 when isUsed was never set, so the result is never null; an explicit value, 0
        // included, comes back unchanged.
        return isUsed==null ? 1 : isUsed;
    }

    public void setIsUsed(Integer isUsed) {
        this.isUsed = isUsed;
    }

    // 查询这只股票是否是停牌的状态。没有获取的时候认为是false
    private Boolean suspend;

    public StocksModel() {
    }

    /**
     * Takes isUsed as a primitive int that is autoboxed, so this constructor always stores a
     * non-null isUsed. status, lowPrice, topPrice and priceDiff stay null until their setters run.
     */
    public StocksModel(Long id, String code, String name, Double price, Double todayPercent,
                       Double updateTime, Boolean dotFlag, Boolean suspend, int isUsed) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.price = price;
        this.todayPercent = todayPercent;
        this.updateTime = updateTime;
        this.dotFlag = dotFlag;
        this.suspend = suspend;
        this.isUsed = isUsed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getTodayPercent() {
        return todayPercent;
    }

    public void setTodayPercent(Double todayPercent) {
        this.todayPercent = todayPercent;
    }

    public Double getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Double updateTime) {
        this.updateTime = updateTime;
    }

    public Boolean getDotFlag() {
        return dotFlag;
    }

    public void setDotFlag(Boolean dotFlag) {
        this.dotFlag = dotFlag;
    }

    /**
     * Copies code, name, price, todayPercent, suspend, priceDiff and status; id, lowPrice,
     * topPrice, updateTime, dotFlag and isUsed are left out of the value object.
     */
    public HttpCombinationDetailStocksVo tranToHttpCombinationDetailStocksVo() {
        HttpCombinationDetailStocksVo httpCombinationDetailStocksVo = new HttpCombinationDetailStocksVo();
        httpCombinationDetailStocksVo.setCode(code);
        httpCombinationDetailStocksVo.setName(name);
        httpCombinationDetailStocksVo.setPrice(price);
        httpCombinationDetailStocksVo.setTodayPercent(todayPercent);
        // Passes the raw field rather than getSuspend, so an unset suspend is handed over as null,
        // not false.
        httpCombinationDetailStocksVo.setSuspend(suspend);
        httpCombinationDetailStocksVo.setPriceDiff(priceDiff);
        httpCombinationDetailStocksVo.setStatus(status);
        return httpCombinationDetailStocksVo;
    }

    public Boolean getSuspend() {
        // Only the returned value is defaulted; the stored field itself stays null.
        return suspend == null ? false : suspend;
    }

    public void setSuspend(Boolean suspend) {
        this.suspend = suspend;
    }

    public Double getPriceDiff() {
        return priceDiff;
    }

    public void setPriceDiff(Double priceDiff) {
        this.priceDiff = priceDiff;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Double getTopPrice() {
        return topPrice;
    }

    public void setTopPrice(Double topPrice) {
        this.topPrice = topPrice;
    }

    public Double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(Double lowPrice) {
        this.lowPrice = lowPrice;
    }
}
