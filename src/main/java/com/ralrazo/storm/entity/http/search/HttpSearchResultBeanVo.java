package com.ralrazo.storm.entity.http.search;

/**
 * One portfolio found by the search (portfolio/search.json). status 9 = deleted; adjust is the
 * stock of its latest adjustment, if any.
 */
public class HttpSearchResultBeanVo {

    private Integer id;
    private String name;
    /**
     * 9 marks a deleted portfolio; Integer, so null-check it before comparing.
     */
    private Integer status;
    /**
     * Null when the portfolio has no adjustment.
     */
    private Adjust adjust;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Adjust getAdjust() {
        return adjust;
    }

    public void setAdjust(Adjust adjust) {
        this.adjust = adjust;
    }

    /**
     * The stock of the latest adjustment; soldOut = sold out completely.
     */
    public static class Adjust {

        private String name;
        /**
         * Primitive boolean: if it is never set, it reads as false, i.e. not sold out.
         */
        private boolean soldOut;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean getSoldOut() {
            return soldOut;
        }

        public void setSoldOut(boolean soldOut) {
            this.soldOut = soldOut;
        }
    }
}
