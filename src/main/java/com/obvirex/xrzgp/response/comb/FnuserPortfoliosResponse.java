/*
 * Holds a list of portfolio items next to a separate total, with nothing tying the two together.
 */
package com.obvirex.xrzgp.response.comb;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.fnuser.PortfoliosItem;

import java.util.List;

/**
 * Portfolios of an adviser (fnuser/portfolio/list.json, fnuser/my/portfolio/list.json).
 */
public class FnuserPortfoliosResponse extends BaseResponse {

    /**
     * Defaults to 0 and is never derived from portfolios, so a total of 0 with a non-empty list is
     * possible if the field is never set.
     */
    private int total;
    private List<PortfoliosItem> portfolios;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PortfoliosItem> getPortfolios() {
        return portfolios;
    }

    public void setPortfolios(List<PortfoliosItem> portfolios) {
        this.portfolios = portfolios;
    }
}
