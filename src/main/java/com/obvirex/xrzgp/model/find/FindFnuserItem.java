/*
 * Holds one user's name and id, both as strings; either is null until set.
 */
package com.obvirex.xrzgp.model.find;

public class FindFnuserItem {
    private String fnUserName;
    private String fnUserId;

    public String getFnUserId() {
        return fnUserId;
    }

    public void setFnUserId(String fnUserId) {
        this.fnUserId = fnUserId;
    }

    public String getFnUserName() {
        return fnUserName;
    }

    public void setFnUserName(String fnUserName) {
        this.fnUserName = fnUserName;
    }
}
