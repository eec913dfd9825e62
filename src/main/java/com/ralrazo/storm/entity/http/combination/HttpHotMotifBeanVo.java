/*
 * Holds one motif's id, name and percentage together with three fields for a single portfolio, all
 * set and read through plain accessors.
 */
package com.ralrazo.storm.entity.http.combination;

/**
 * One hot motif (motifs of motif/hot/list.json) with its best portfolio (pId, pName, pPercentage).
 */
public class HttpHotMotifBeanVo {

    private Integer id;
    private String name;
    private Double percentage;
    /**
     * The p-prefixed fields repeat the motif's own id, name and percentage pattern, and their
     * accessors keep a capital P, as in getPId and setPId.
     */
    private Integer pId;
    private String pName;
    /**
     * pPercentage is separate from percentage, and both are Doubles that may be null.
     */
    private Double pPercentage;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getPercentage() {
        return percentage;
    }

    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }

    public Integer getPId() {
        return pId;
    }

    public void setPId(Integer pId) {
        this.pId = pId;
    }

    public String getPName() {
        return pName;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public Double getPPercentage() {
        return pPercentage;
    }

    public void setPPercentage(Double pPercentage) {
        this.pPercentage = pPercentage;
    }
}
