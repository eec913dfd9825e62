/*
 * Plain holder for one order's fields. Every value, numbers and times included, is kept as the
 * text it was set with. Each getter returns exactly what its setter last stored, or null until
 * set.
 */
package com.obvirex.xrzgp.model.trading;

/**
 * One order (entrusts of trade/entrust/today.json, trade/entrust/history.json).
 * entrustBs is "买入" or "卖出".
 */
public class EntrustStockModel {

    /**
     * Kept as a String, so leading zeros or non-digit characters of the order number survive
     * unchanged.
     */
    private String entrustNo;
    /**
     * Time and date are separate text fields, with no parsing or format check here; any reader
     * that compares or sorts them must parse them itself.
     */
    private String entrustTime;
    private String entrustDate;
    /**
     * ObviRexUtils.getOperateColor colours only the exact texts 买入 (red) and 卖出 (green); any other
     * value, null included, falls back to grey, so a change in wording loses the colouring.
     */
    private String entrustBs;
    /**
     * The price and both amounts are text, so arithmetic needs the caller to parse them first and
     * to handle null or non-numeric values.
     */
    private String entrustPrice;
    private String entrustAmount;
    private String entrustStatus;
    private String businessAmount;
    private String stockCode;
    private String stockName;
    private String exchangeType;
    private String hsStockCode;
    private String positionStr;

    public String getEntrustNo() {
        return entrustNo;
    }

    public void setEntrustNo(String entrustNo) {
        this.entrustNo = entrustNo;
    }

    public String getEntrustTime() {
        return entrustTime;
    }

    public void setEntrustTime(String entrustTime) {
        this.entrustTime = entrustTime;
    }

    public String getEntrustDate() {
        return entrustDate;
    }

    public void setEntrustDate(String entrustDate) {
        this.entrustDate = entrustDate;
    }

    public String getEntrustBs() {
        return entrustBs;
    }

    public void setEntrustBs(String entrustBs) {
        this.entrustBs = entrustBs;
    }

    public String getEntrustPrice() {
        return entrustPrice;
    }

    public void setEntrustPrice(String entrustPrice) {
        this.entrustPrice = entrustPrice;
    }

    public String getEntrustAmount() {
        return entrustAmount;
    }

    public void setEntrustAmount(String entrustAmount) {
        this.entrustAmount = entrustAmount;
    }

    public String getEntrustStatus() {
        return entrustStatus;
    }

    public void setEntrustStatus(String entrustStatus) {
        this.entrustStatus = entrustStatus;
    }

    public String getBusinessAmount() {
        return businessAmount;
    }

    public void setBusinessAmount(String businessAmount) {
        this.businessAmount = businessAmount;
    }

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

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public String getHsStockCode() {
        return hsStockCode;
    }

    public void setHsStockCode(String hsStockCode) {
        this.hsStockCode = hsStockCode;
    }

    public String getPositionStr() {
        return positionStr;
    }

    public void setPositionStr(String positionStr) {
        this.positionStr = positionStr;
    }
}
