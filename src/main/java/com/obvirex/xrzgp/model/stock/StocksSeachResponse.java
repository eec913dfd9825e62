/*
 * Adds a list of StocksModel search results to the BaseResponse fields; result stays null until
 * set.
 */
package com.obvirex.xrzgp.model.stock;

import com.obvirex.xrzgp.model.BaseResponse;

import java.util.List;

public class StocksSeachResponse extends BaseResponse {

    private List<StocksModel> result;

    public List<StocksModel> getResult() {
        return result;
    }

    public void setResult(List<StocksModel> result) {
        this.result = result;
    }
}
