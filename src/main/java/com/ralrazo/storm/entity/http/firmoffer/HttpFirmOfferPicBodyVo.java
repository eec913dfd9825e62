package com.ralrazo.storm.entity.http.firmoffer;

import java.io.Serializable;

/**
 * One screen capture of a real account (tradeCap of HttpFirmOfferPicBeanVo); no field of it is
 * read. Serializable like its holder.
 */
public class HttpFirmOfferPicBodyVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
