/*
 * Holds one card's data, with a getter and setter per field and no logic between them.
 */
package com.ralrazo.storm.entity.http;

/**
 * One portfolio card of the delicacy list.
 */
public class HttpDelicacyBeanVo {

    private Integer id;
    private String name;
    private String motifName;
    /**
     * Boxed Double, left null when absent, so code that formats it must check for null first.
     */
    private Double forcastPercent;
    private Integer personalNum;
    /**
     * Boxed Boolean that can be null, true or false; with null, a test such as if (getIsNew())
     * unboxes and throws.
     */
    private Boolean isNew;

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

    public String getMotifName() {
        return motifName;
    }

    public void setMotifName(String motifName) {
        this.motifName = motifName;
    }

    public Double getForcastPercent() {
        return forcastPercent;
    }

    public void setForcastPercent(Double forcastPercent) {
        this.forcastPercent = forcastPercent;
    }

    public Integer getPersonalNum() {
        return personalNum;
    }

    public void setPersonalNum(Integer personalNum) {
        this.personalNum = personalNum;
    }

    /**
     * Returns the wrapper as stored, so a null passes through unchanged.
     */
    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }
}
