/*
 * Records one trade as ten string fields: stock code and name, entrustBs, occurred amount and
 * price, business time, date and price, exchange type and positionStr. Every value, numeric ones
 * included, is kept as text exactly as given. Callers must parse amounts and prices themselves and
 * handle null or malformed strings.
 */
package com.obvirex.xrzgp.model.trading;

public class DealStockModel {
    /**
     * stockCode : 000002
     * stockName : 万科Ａ
     * entrustBs : 1
     * occurAmount : 100
     * occurPrice : 10000.00
     * businessTime : 21232323
     * businessPrice : 100
     * exchangeType : 1
     * businessDate : 0030398
     * positionStr : 18
     */

    private String stockCode;
    private String stockName;
    /**
     * Held as a code string (1 in the sample above); this class assigns it no meaning.
     */
    private String entrustBs;
    /**
     * Amounts and prices stay strings, which keeps a value like 10000.00 exactly as sent and keeps
     * the leading zeros of a code such as 000002. Parse them before doing any arithmetic or
     * numeric comparison.
     */
    private String occurAmount;
    private String occurPrice;
    private String businessTime;
    private String businessPrice;
    private String exchangeType;
    private String businessDate;
    /**
     * Held as opaque text; nothing in this class reads or checks it.
     */
    private String positionStr;

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getEntrustBs() {
        return entrustBs;
    }

    public void setEntrustBs(String entrustBs) {
        this.entrustBs = entrustBs;
    }

    public String getOccurAmount() {
        return occurAmount;
    }

    public void setOccurAmount(String occurAmount) {
        this.occurAmount = occurAmount;
    }

    public String getOccurPrice() {
        return occurPrice;
    }

    public void setOccurPrice(String occurPrice) {
        this.occurPrice = occurPrice;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public String getBusinessPrice() {
        return businessPrice;
    }

    public void setBusinessPrice(String businessPrice) {
        this.businessPrice = businessPrice;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public String getBusinessDate() {
        return businessDate;
    }

    public void setBusinessDate(String businessDate) {
        this.businessDate = businessDate;
    }

    public String getPositionStr() {
        return positionStr;
    }

    public void setPositionStr(String positionStr) {
        this.positionStr = positionStr;
    }
}
