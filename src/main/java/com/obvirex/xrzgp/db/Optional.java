/*
 * Plain entity read and written by OptionalDao: each field is one column of OPTIONAL. The full
 * constructor's parameter order is the column order in which readEntity passes values. Every field
 * is a boxed type, so a NULL column can be held as null.
 */
package com.obvirex.xrzgp.db;

/**
 * Entity mapped to table "OPTIONAL": one portfolio of the user's watch list (自选).
 * isHasUpdate is 1 when the portfolio changed since the user last looked at it, else 0.
 */
public class Optional {

    /**
     * Row id; it stays null until the entity is inserted, when OptionalDao writes the assigned id
     * back.
     */
    private Long id;
    private Integer cid;
    private String name;
    private Integer status;
    private Double percent;
    private Double totalPercent;
    /**
     * Kept as text exactly as stored in the table; no date parsing happens here.
     */
    private String updateTime;
    private Integer isHasUpdate;

    public Optional() {
    }

    /**
     * Used by OptionalDao.readEntity, so the parameter order must stay in step with the table's
     * columns.
     */
    public Optional(Long id, Integer cid, String name, Integer status, Double percent, Double totalPercent,
                    String updateTime, Integer isHasUpdate) {
        this.id = id;
        this.cid = cid;
        this.name = name;
        this.status = status;
        this.percent = percent;
        this.totalPercent = totalPercent;
        this.updateTime = updateTime;
        this.isHasUpdate = isHasUpdate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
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

    public Double getPercent() {
        return percent;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }

    public Double getTotalPercent() {
        return totalPercent;
    }

    public void setTotalPercent(Double totalPercent) {
        this.totalPercent = totalPercent;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getIsHasUpdate() {
        return isHasUpdate;
    }

    public void setIsHasUpdate(Integer isHasUpdate) {
        this.isHasUpdate = isHasUpdate;
    }

}
