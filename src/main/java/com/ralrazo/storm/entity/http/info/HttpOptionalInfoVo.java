/*
 * Holds a result code, a list of HttpOptionalInfoBeanVo items and the systime and newestTime
 * strings. The layout matches HttpAllInfoVo and HttpFnuserInfoVo with another item type, and every
 * getter returns its field unchanged, null included.
 */
package com.ralrazo.storm.entity.http.info;

import java.util.List;

public class HttpOptionalInfoVo {
	private Integer code;
	private List<HttpOptionalInfoBeanVo> infos;

	private String systime;
	private String newestTime;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public List<HttpOptionalInfoBeanVo> getInfos() {
		return infos;
	}

	public void setInfos(List<HttpOptionalInfoBeanVo> infos) {
		this.infos = infos;
	}

	public String getSystime() {
		return systime;
	}

	public void setSystime(String systime) {
		this.systime = systime;
	}

	public String getNewestTime() {
		return newestTime;
	}

	public void setNewestTime(String newestTime) {
		this.newestTime = newestTime;
	}

}
