/*
 * Holds a broker account summary as six string amounts, from assetBalance to incomeBalancePercent,
 * with plain accessors and no parsing. It implements Serializable, so an instance can be written
 * and restored through Java serialization.
 */
package com.obvirex.xrzgp.model.trading;

import java.io.Serializable;

/**
 * Broker account summary (account of trade/account/balance.json); amounts are strings.
 */
public class AccountBalanceModel implements Serializable {

    /**
     * Fixing the version at 1 keeps stored forms readable while the fields stay compatible;
     * changing it makes earlier serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String assetBalance;
    private String marketValue;
    private String floatIncomeBalance;
    private String enableBalance;
    private String fetchBalance;
    /**
     * Held as text like the other amounts, so it must be parsed before values can be compared.
     */
    private String incomeBalancePercent;

    public String getAssetBalance() {
        return assetBalance;
    }

    public void setAssetBalance(String assetBalance) {
        this.assetBalance = assetBalance;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public String getFloatIncomeBalance() {
        return floatIncomeBalance;
    }

    public void setFloatIncomeBalance(String floatIncomeBalance) {
        this.floatIncomeBalance = floatIncomeBalance;
    }

    public String getEnableBalance() {
        return enableBalance;
    }

    public void setEnableBalance(String enableBalance) {
        this.enableBalance = enableBalance;
    }

    public String getFetchBalance() {
        return fetchBalance;
    }

    public void setFetchBalance(String fetchBalance) {
        this.fetchBalance = fetchBalance;
    }

    public String getIncomeBalancePercent() {
        return incomeBalancePercent;
    }

    public void setIncomeBalancePercent(String incomeBalancePercent) {
        this.incomeBalancePercent = incomeBalancePercent;
    }
}
