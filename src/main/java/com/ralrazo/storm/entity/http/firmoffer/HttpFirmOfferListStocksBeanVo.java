package com.ralrazo.storm.entity.http.firmoffer;

import java.io.Serializable;

/**
 * One holding of a real account (stocks of HttpFirmOfferListBeanVo); no field of it is read.
 * Serializable like its holder.
 */
public class HttpFirmOfferListStocksBeanVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
