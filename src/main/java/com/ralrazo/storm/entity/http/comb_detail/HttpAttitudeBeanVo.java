package com.ralrazo.storm.entity.http.comb_detail;

/**
 * One attitude a user can vote for a portfolio, with its vote count.
 */
public class HttpAttitudeBeanVo {

    private String key;
    private String desc;
    /**
     * Primitive, so an attitude whose count was never set reads as 0 votes.
     */
    private int num;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
