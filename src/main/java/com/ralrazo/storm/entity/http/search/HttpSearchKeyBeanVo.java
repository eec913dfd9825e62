/*
 * Plain data holder for one suggestion, with a getter and setter per field and a nested Extra that
 * groups the two portfolio fields.
 */
package com.ralrazo.storm.entity.http.search;

/**
 * One search suggestion (portfolio/search/suggest.json). type 0 names a portfolio in extra.
 */
public class HttpSearchKeyBeanVo {

    /**
     * Boxed, so it is null when the value was never set. Check for null or use equals before
     * comparing it with 0, since unboxing a null throws.
     */
    private Integer type;
    private String desc;
    private Extra extra;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    /**
     * The portfolio a suggestion of type 0 opens.
     */
    public static class Extra {

        /**
         * Boxed like type, so a missing id stays null rather than reading as 0.
         */
        private Integer portfolioId;
        private String portfolioName;

        public Integer getPortfolioId() {
            return portfolioId;
        }

        public void setPortfolioId(Integer portfolioId) {
            this.portfolioId = portfolioId;
        }

        public String getPortfolioName() {
            return portfolioName;
        }

        public void setPortfolioName(String portfolioName) {
            this.portfolioName = portfolioName;
        }
    }
}
