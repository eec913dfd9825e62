/*
 * A Serializable response holding a result code and a screenCap list of HttpFirmOfferPicBeanVo
 * entries, each of which nests its own tradeCap list. Fields are returned exactly as set.
 */
package com.ralrazo.storm.entity.http.firmoffer;

import java.io.Serializable;
import java.util.List;

public class HttpFirmOfferPicVo implements Serializable{
	
	private static final long serialVersionUID = -7060210544600464481L;
	private Integer code;
	private List<HttpFirmOfferPicBeanVo>screenCap;
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public List<HttpFirmOfferPicBeanVo> getScreenCap() {
		return screenCap;
	}
	public void setScreenCap(List<HttpFirmOfferPicBeanVo> screenCap) {
		this.screenCap = screenCap;
	}
	

}
