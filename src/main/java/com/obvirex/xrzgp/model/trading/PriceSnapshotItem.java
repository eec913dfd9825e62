/*
 * Holds one order-book level as three text fields: a label, a price and an amount. Nothing is
 * parsed, so a blank or non-numeric price is stored exactly as given.
 */
package com.obvirex.xrzgp.model.trading;

/**
 * One level of the order book (soldGroup/buyGroup of trade/price/snapshot.json).
 */
public class PriceSnapshotItem {

    private String desc;
    private String price;
    private String amount;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
