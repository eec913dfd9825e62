/*
 * A Serializable pairing of a time string with a tradeCap list of HttpFirmOfferPicBodyVo items.
 * The list and its elements are serialized with it, so they must be serializable too.
 */
package com.ralrazo.storm.entity.http.firmoffer;

import java.io.Serializable;
import java.util.List;

public class HttpFirmOfferPicBeanVo implements Serializable{
	
	private static final long serialVersionUID = -7060210544600464481L;
	private String stime;
	private List<HttpFirmOfferPicBodyVo>tradeCap;
	public String getStime() {
		return stime;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	public List<HttpFirmOfferPicBodyVo> getTradeCap() {
		return tradeCap;
	}
	public void setTradeCap(List<HttpFirmOfferPicBodyVo> tradeCap) {
		this.tradeCap = tradeCap;
	}

}
