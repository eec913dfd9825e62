package com.obvirex.xrzgp.db;

/**
 * Entity mapped to table "ADVERT_IS_DELETE": an advert the user closed, kept so it is not shown again.
 */
public class AdvertIsDelete {

    /**
     * The row key. It is null until inserted, then the DAO sets it to the new row id.
     */
    private Long id;
    private Integer advertId;

    public AdvertIsDelete() {
    }

    public AdvertIsDelete(Long id, Integer advertId) {
        this.id = id;
        this.advertId = advertId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAdvertId() {
        return advertId;
    }

    public void setAdvertId(Integer advertId) {
        this.advertId = advertId;
    }

}
