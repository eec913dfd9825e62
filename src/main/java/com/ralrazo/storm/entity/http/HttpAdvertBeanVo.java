package com.ralrazo.storm.entity.http;

/**
 * One recommended advert (recs of rec/all.json).
 */
public class HttpAdvertBeanVo {

    /**
     * Boxed, so it is null until set and needs a null check before unboxing.
     */
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
