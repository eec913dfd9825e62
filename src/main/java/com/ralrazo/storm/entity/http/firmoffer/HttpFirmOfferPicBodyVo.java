package com.ralrazo.storm.entity.http.firmoffer;

import java.io.Serializable;

/**
 * One screen capture of a real account (tradeCap of HttpFirmOfferPicBeanVo): image is the
 * picture's URL. Serializable like its holder.
 */
public class HttpFirmOfferPicBodyVo implements Serializable {

    /**
     * Changing this value breaks deserializing capture objects written with the old one.
     */
    private static final long serialVersionUID = 1L;

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
