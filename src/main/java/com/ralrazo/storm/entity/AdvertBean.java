package com.ralrazo.storm.entity;

import com.ralrazo.storm.entity.http.HttpAdvertBeanVo;

/**
 * An advert kept for display, made from the server item (HttpAdvertBeanVo).
 */
public class AdvertBean {

    private Integer id;

    public AdvertBean(HttpAdvertBeanVo vo) {
        // Only the id is kept. A null vo throws here.
        this.id = vo.getId();
    }

    public Integer getId() {
        return id;
    }
}
