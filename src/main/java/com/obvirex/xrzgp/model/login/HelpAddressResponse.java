/*
 * Holds five address strings on top of the shared fields inherited from BaseResponse: helpAddress,
 * drzmAddress, jpyyAddress, yjbAddress and yzzzAddress. Each accessor pair stores and returns its
 * value unchanged, with no defaults or validation.
 */
package com.obvirex.xrzgp.model.login;

import com.obvirex.xrzgp.model.BaseResponse;

public class HelpAddressResponse extends BaseResponse {

    /**
     * Getters return exactly what was set, so an address that was never filled reads back as null
     * and callers should check before use.
     */
    private String helpAddress;

    private String drzmAddress;

    private String jpyyAddress;

    private String yjbAddress;

    private String yzzzAddress;

    public String getHelpAddress() {
        return helpAddress;
    }

    public void setHelpAddress(String helpAddress) {
        this.helpAddress = helpAddress;
    }

    public String getDrzmAddress() {
        return drzmAddress;
    }

    public void setDrzmAddress(String drzmAddress) {
        this.drzmAddress = drzmAddress;
    }

    public String getJpyyAddress() {
        return jpyyAddress;
    }

    public void setJpyyAddress(String jpyyAddress) {
        this.jpyyAddress = jpyyAddress;
    }

    public String getYjbAddress() {
        return yjbAddress;
    }

    public void setYjbAddress(String yjbAddress) {
        this.yjbAddress = yjbAddress;
    }

    public String getYzzzAddress() {
        return yzzzAddress;
    }

    public void setYzzzAddress(String yzzzAddress) {
        this.yzzzAddress = yzzzAddress;
    }
}
