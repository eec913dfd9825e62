/*
 * Describes the combined search result. The response extends BaseResponse and holds one
 * SeacherAllModel under results, which splits the hits into stock, portfolio, user and article
 * sub-models.
 */
package com.obvirex.xrzgp.model.seacher;

import com.obvirex.xrzgp.model.BaseResponse;

/**
 * 搜索接口 综合数据结构
 */

public class SeacherAllResponse extends BaseResponse {

    /**
     * A non-static inner class, so Java ties every instance to an enclosing SeacherAllResponse;
     * code creating one directly needs an outer instance, as in outer.new SeacherAllModel().
     */
    public class SeacherAllModel {

        private SeacherAllStocksModel stocks; // 股票

        private SeacherAllCombModel portfolios;// 组合

        private SeacherAllFnUserModel users;// 投顾

        private SeacherAllArticleModel articles;// 文章

        public SeacherAllStocksModel getStocks() {
            return stocks;
        }

        public void setStocks(SeacherAllStocksModel stocks) {
            this.stocks = stocks;
        }

        public SeacherAllCombModel getPortfolios() {
            return portfolios;
        }

        public void setPortfolios(SeacherAllCombModel portfolios) {
            this.portfolios = portfolios;
        }

        public SeacherAllFnUserModel getUsers() {
            return users;
        }

        public void setUsers(SeacherAllFnUserModel users) {
            this.users = users;
        }

        public SeacherAllArticleModel getArticles() {
            return articles;
        }

        public void setArticles(SeacherAllArticleModel articles) {
            this.articles = articles;
        }
    }

    /**
     * Stays null until set, so callers should check it before reading any category.
     */
    private SeacherAllModel results;

    public SeacherAllModel getResults() {
        return results;
    }

    public void setResults(SeacherAllModel results) {
        this.results = results;
    }
}
