/*
 * Holds one stock answer, each field with a getter and setter pair: status code and message, quote
 * figures, holding portfolios and an adjustment record. Prices use boxed Double, so a missing
 * figure stays null rather than 0. Only getSuspend substitutes a default.
 */
package com.ralrazo.storm.manager.http.interfaces.stock_detail;

import com.obvirex.xrzgp.model.stock.CombAdjust;
import com.obvirex.xrzgp.model.stock.StocksPortfolios;

import java.util.List;

/**
 * A stock's figures (stock/finance.json). code is the answer's status code, kept as a String
 * because HttpStockDetailInterface parses it; the stock's own code is what the request was sent
 * with.
 */
public class StockDetailBean {

    private String code;
    private String msg;
    /** 股票名称 */
    private String name;
    /** 现价 */
    private Double price;
    /** 涨跌额 */
    private Double priceDiff;
    /** 涨跌幅 */
    private Double todayPercent;
    /** 今开 */
    private Double openPrice;
    /** 昨收 */
    private Double closePrice;
    /** 最高 */
    private Double topPrice;
    /** 最低 */
    private Double lowPrice;
    /** 成交量（手） */
    private String volume;
    /** 成交额 */
    private String amount;
    /** 行情时间 */
    private String time;
    /** 是否停牌 */
    private Boolean suspend;
    /** 持有该股的组合 */
    private List<StocksPortfolios> portfolios;
    /** 该股在组合中的目标价调整记录（带 portfolioId 请求时） */
    private CombAdjust adjust;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Boxed, so arithmetic on an unset price unboxes a null and throws NullPointerException; check
     * for null first. The same holds for the other Double getters.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getPriceDiff() {
        return priceDiff;
    }

    public void setPriceDiff(Double priceDiff) {
        this.priceDiff = priceDiff;
    }

    public Double getTodayPercent() {
        return todayPercent;
    }

    public void setTodayPercent(Double todayPercent) {
        this.todayPercent = todayPercent;
    }

    public Double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(Double openPrice) {
        this.openPrice = openPrice;
    }

    public Double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(Double closePrice) {
        this.closePrice = closePrice;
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

    /**
     * Kept as a String, unlike the prices, so using it in arithmetic needs parsing first; amount
     * is the same.
     */
    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The only getter with a default: an unset flag reads as false, so the result is never null
     * even though the type is Boolean. Example: setSuspend(null) then getSuspend() gives false.
     */
    public Boolean getSuspend() {
        return suspend == null ? false : suspend;
    }

    public void setSuspend(Boolean suspend) {
        this.suspend = suspend;
    }

    /**
     * Null when no list was set, so iterate only after a null check.
     */
    public List<StocksPortfolios> getPortfolios() {
        return portfolios;
    }

    public void setPortfolios(List<StocksPortfolios> portfolios) {
        this.portfolios = portfolios;
    }

    /**
     * Null whenever no adjustment record was set.
     */
    public CombAdjust getAdjust() {
        return adjust;
    }

    public void setAdjust(CombAdjust adjust) {
        this.adjust = adjust;
    }
}
