/*
 * Carries the state of a stock-adjustment form for one combination: commit text, the stock rows, a
 * hold type, a total percent and the combination id.
 */
package com.obvirex.xrzgp.model.b_client;

import com.obvirex.xrzgp.response.b_client.AdjustStockBeanResponse;

import java.util.ArrayList;

public class BClientAdjustStockCache {
    private String commitText;
    /**
     * The setter stores the caller's list itself and the getter returns it, so changes made
     * through either one are shared.
     */
    private ArrayList<AdjustStockBeanResponse> arrayList;
    /**
     * Unset ints and the double default to 0.
     */
    private int holdType;
    private double totalPercent;
    private int combId;

    public String getCommitText() {
        return commitText;
    }

    public void setCommitText(String commitText) {
        this.commitText = commitText;
    }

    public ArrayList<AdjustStockBeanResponse> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<AdjustStockBeanResponse> arrayList) {
        this.arrayList = arrayList;
    }

    public int getHoldType() {
        return holdType;
    }

    public void setHoldType(int holdType) {
        this.holdType = holdType;
    }

    public double getTotalPercent() {
        return totalPercent;
    }

    public void setTotalPercent(double totalPercent) {
        this.totalPercent = totalPercent;
    }

    public int getCombId() {
        return combId;
    }

    public void setCombId(int combId) {
        this.combId = combId;
    }
}
