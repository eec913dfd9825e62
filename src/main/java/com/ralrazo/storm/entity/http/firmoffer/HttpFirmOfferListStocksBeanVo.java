package com.ralrazo.storm.entity.http.firmoffer;

import java.io.Serializable;

/**
 * One holding of a real account (stocks of HttpFirmOfferListBeanVo), shaped like the adviser's
 * FirmofferModel: code carries the market prefix (sh600000), weight is a decimal string, and the
 * portfolio, if any, that holds the stock. Serializable like its holder.
 */
public class HttpFirmOfferListStocksBeanVo implements Serializable {

    /**
     * Changing this value breaks deserializing instances written with the old one.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Includes the market prefix, as in sh600000, not just 600000.
     */
    private String code;
    private String name;
    /**
     * A decimal string, not a number, so parse it before any arithmetic.
     */
    private String weight;
    /**
     * An int, so it is 0 when not set, and portfolioName may then be null.
     */
    private int portfolioId;
    private String portfolioName;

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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getPortfolioId() {
        return portfolioId;
    }

    public void setPortfolioId(int portfolioId) {
        this.portfolioId = portfolioId;
    }

    public String getPortfolioName() {
        return portfolioName;
    }

    public void setPortfolioName(String portfolioName) {
        this.portfolioName = portfolioName;
    }
}
