/*
 * Holds one real-account holding of an adviser: the stock, the portfolio it belongs to and its
 * weight. All values are stored as given, with no parsing of the code prefix or the weight.
 */
package com.obvirex.xrzgp.model.firmoffer;

/**
 * One real-account holding of an adviser (firmofferList of fnuser/detail.json).
 * code carries the market prefix (sh600000); weight is a decimal string.
 */
public class FirmofferModel {

    private String code;
    private String name;
    private int portfolioId;
    private String portfolioName;
    /**
     * As text, the weight must be parsed before any arithmetic, and Double.parseDouble on an empty
     * or malformed value throws NumberFormatException.
     */
    private String weight;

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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
