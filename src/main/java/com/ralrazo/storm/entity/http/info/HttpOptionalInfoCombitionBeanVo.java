/*
 * Holds one portfolio reference, its id, name and status, set and read through plain accessors.
 */
package com.ralrazo.storm.entity.http.info;

/**
 * A portfolio a news item concerns. status 9 = deleted.
 */
public class HttpOptionalInfoCombitionBeanVo {

    /**
     * The id is a String here, while the other portfolio classes shown use Integer ids, so
     * matching the two needs a conversion.
     */
    private String id;
    private String name;
    /**
     * Boxed, so test for null before comparing it with 9.
     */
    private Integer status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
