/*
 * Extends TradingLoginResponse with the bank's number, name and account and one text field of
 * flags, which nothing here splits or reads.
 */
package com.obvirex.xrzgp.response.trading;

/**
 * Bank account of the broker account (trade/bank/account.json).
 * bankPassworkReq is like "1|0|0|1|...": which transfer direction asks for the bank/fund password.
 */
public class BankAccountResponse extends TradingLoginResponse {

    private String bankNo;
    private String bankName;
    private String bankAccount;
    /**
     * String.split takes a regular expression, so splitting this on a bare "|" breaks it between
     * every character. The separator must be escaped as "\\|", so that "1|0|0|1" yields 1, 0, 0,
     * 1.
     */
    private String bankPassworkReq;

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankPassworkReq() {
        return bankPassworkReq;
    }

    public void setBankPassworkReq(String bankPassworkReq) {
        this.bankPassworkReq = bankPassworkReq;
    }
}
