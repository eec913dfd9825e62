package com.ralrazo.storm.entity.http.firmoffer;

/**
 * One trade of a real account (tradelist of firmoffer/trade/list.json); no field of it is read.
 */
public class HttpFirmOfferDetailTradeBeanVo {
}
