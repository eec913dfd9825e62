/*
 * Pairs an account string with an exchange type. Both are kept as strings, so the sample
 * exchangeType of 2 is held as text, not as a number.
 */
package com.obvirex.xrzgp.model.trading;

public class AccountModel {
    /**
     * exchangeType : 2
     */

    private String account;
    private String exchangeType;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }
}
