package com.obvirex.xrzgp.model.dataVo;

/**
 * Portfolio named in the data JSON of an adviser activity row.
 */
public class CombVo {

    /**
     * portfolioId is an int, so a row whose JSON lacks the id reads as 0.
     */
    private int portfolioId;
    private String portfolioName;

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
