package com.ralrazo.storm.manager.http.interfaces.stock_detail;

/**
 * A stock's figures (stock/finance.json).
 */
public class StockDetailBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
