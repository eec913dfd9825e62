/*
 * Extends BaseResponse with the time of a position adjustment, a cash amount and the list of
 * per-stock adjustment rows.
 */
package com.obvirex.xrzgp.response.b_client;

import com.obvirex.xrzgp.model.BaseResponse;

import java.util.ArrayList;

public class AdjustStockListResponse extends BaseResponse {

    private String time;  //调仓时间

    private Double cash;   //Double型，现金数量

    private ArrayList<AdjustStockBeanResponse> stockAdjust; //股票集合
    
    
    public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Double getCash() {
        // Unset cash reads as 0.0, but stockAdjust has no such default and comes back null until
        // set.
        return cash==null?0.0:cash;
    }

    public void setCash(Double cash) {
        this.cash = cash;
    }

    public ArrayList<AdjustStockBeanResponse> getStockAdjust() {
        return stockAdjust;
    }

    public void setStockAdjust(ArrayList<AdjustStockBeanResponse> stockAdjust) {
        this.stockAdjust = stockAdjust;
    }
}
