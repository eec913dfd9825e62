/*
 * Holds a result code, a list of HttpAllInfoBeanVo items and two time strings, systime and
 * newestTime. The strings are stored without any parsing or checking, and every getter returns its
 * field as set, null included.
 */
package com.ralrazo.storm.entity.http.info;

import java.util.List;

public class HttpAllInfoVo {
	private Integer code;
	private List<HttpAllInfoBeanVo> infos;
	
	private String systime;
	private String newestTime;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public List<HttpAllInfoBeanVo> getInfos() {
		return infos;
	}

	public void setInfos(List<HttpAllInfoBeanVo> infos) {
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
