/*
 * Describes a stock position with eleven string fields (market value, income and its percentage,
 * code, name, exchange type, cost and last price, amount, positionStr and hsStockCode). It
 * implements Parcelable so Android can pass it between components. writeToParcel writes the
 * strings in a fixed order, and CREATOR's createFromParcel reads them back in that same order
 * through the setters. The two lists must stay aligned whenever a field is added, removed or
 * moved.
 */
package com.obvirex.xrzgp.model.trading;

import android.os.Parcel;
import android.os.Parcelable;

public class TradingStockModel implements Parcelable {

    /**
     * Android looks up this public static CREATOR field by name when unparceling, so it must keep
     * that name and stay public static final.
     */
    public static final Creator<TradingStockModel> CREATOR = new Creator<TradingStockModel>() {
        @Override
        public TradingStockModel createFromParcel(Parcel source) {
            TradingStockModel bean = new TradingStockModel();
            // Reads must follow writeToParcel's order exactly. A Parcel carries no field names, so
            // swapping two lines would silently put, for example, incomeBalance into marketValue.
            bean.setMarketValue(source.readString());
            bean.setIncomeBalance(source.readString());
            bean.setIncomeBalancePercent(source.readString());
            bean.setStockCode(source.readString());
            bean.setStockName(source.readString());
            bean.setExchangeType(source.readString());
            bean.setCostPrice(source.readString());
            bean.setLastPrice(source.readString());
            bean.setCurrentAmount(source.readString());
            bean.setPositionStr(source.readString());
            bean.setHsStockCode(source.readString());
            return bean;
        }

        @Override
        public TradingStockModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects
            // for array creation.
            return new TradingStockModel[size];
        }
    };
    /**
     * Declared apart from the other fields, but still first in the parcel order.
     */
    private String marketValue;

    public TradingStockModel() {
    }

    /**
     * marketValue : 3540.00
     * incomeBalance : -1780.00
     * incomeBalancePercent : -33.49
     * stockCode : 000002
     * stockName : 万科Ａ
     * exchangeType : 1
     * costPrice : 5312.000
     * lastPrice : 35.4000
     * currentAmount : 100
     * positionStr : 0000000010110010
     * hsStockCode : 600006_SS
     */
    private String incomeBalance;
    /**
     * All money and quantity values are strings, so the sample -33.49 keeps its sign and digits as
     * sent and must be parsed before arithmetic.
     */
    private String incomeBalancePercent;

    private String stockCode;
    private String stockName;
    private String exchangeType;
    private String costPrice;
    private String lastPrice;
    private String currentAmount;
    private String positionStr;
    // 股票的公式接口代码
    private String hsStockCode;

    public String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public String getIncomeBalance() {
        return incomeBalance;
    }

    public void setIncomeBalance(String incomeBalance) {
        this.incomeBalance = incomeBalance;
    }

    public String getIncomeBalancePercent() {
        return incomeBalancePercent;
    }

    public void setIncomeBalancePercent(String incomeBalancePercent) {
        this.incomeBalancePercent = incomeBalancePercent;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public String getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(String currentAmount) {
        this.currentAmount = currentAmount;
    }

    public String getPositionStr() {
        return positionStr;
    }

    public void setPositionStr(String positionStr) {
        this.positionStr = positionStr;
    }

    public String getHsStockCode() {
        return hsStockCode;
    }

    public void setHsStockCode(String hsStockCode) {
        this.hsStockCode = hsStockCode;
    }

    @Override
    public int describeContents() {
        // Returning 0 signals that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so unset fields survive the
        // round trip.
        dest.writeString(marketValue);
        dest.writeString(incomeBalance);
        dest.writeString(incomeBalancePercent);
        dest.writeString(stockCode);
        dest.writeString(stockName);
        dest.writeString(exchangeType);
        dest.writeString(costPrice);
        dest.writeString(lastPrice);
        dest.writeString(currentAmount);
        dest.writeString(positionStr);
        // hsStockCode is last in both the write and the read. Any new field placed after it must
        // be appended in both places.
        dest.writeString(hsStockCode);
    }
}
