/*
 * Extends BaseResponse with one list of adjustment rows. The list is returned as stored, so it is
 * null until set.
 */
package com.obvirex.xrzgp.response.b_client;

import com.obvirex.xrzgp.model.BaseResponse;

import java.util.ArrayList;

/**
 * 查询调仓数据
 */
public class AdjustStockQueryResponse extends BaseResponse {

    private ArrayList<AdjustStockBeanResponse> stocks;

    public ArrayList<AdjustStockBeanResponse> getStocks() {
        return stocks;
    }

    public void setStocks(ArrayList<AdjustStockBeanResponse> stocks) {
        this.stocks = stocks;
    }
}
