package com.obvirex.xrzgp.model.seacher;

import com.obvirex.xrzgp.model.fnuser.FnUser;

import java.util.List;

/**
 * One section of a search result: the total and the items returned.
 */
public class SeacherAllFnUserModel {

    /**
     * total is stored apart from data, so it can exceed data.size() when fewer items are returned.
     */
    private int total;
    /**
     * data stays null until set; check it before iterating.
     */
    private List<FnUser> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FnUser> getData() {
        return data;
    }

    public void setData(List<FnUser> data) {
        this.data = data;
    }
}
