package com.ralrazo.storm.entity.http.firmoffer;

/**
 * One trade of a real account (tradelist of firmoffer/trade/list.json): when, which stock, the
 * operation (买入 or 卖出), the price and the number of shares.
 */
public class HttpFirmOfferDetailTradeBeanVo {

    private String stime;
    private String code;
    private String name;
    /**
     * Holds 买入 or 卖出 as text, so compare it with equals.
     */
    private String operate;
    private Double price;
    /**
     * volume counts shares, not money. Both it and price are boxed and may be null.
     */
    private Integer volume;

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

    public Integer getVolume() {
        return volume;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;
    }
}
