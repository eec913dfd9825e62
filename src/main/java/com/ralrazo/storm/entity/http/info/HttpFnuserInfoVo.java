/*
 * Holds a result code, a list of HttpFnuserInfoBeanVo items and two time strings, systime and
 * newestTime. It has the same shape as HttpAllInfoVo with a different item type. No getter
 * supplies a default, so any field may be null.
 */
package com.ralrazo.storm.entity.http.info;

import java.util.List;

public class HttpFnuserInfoVo {
	private Integer code;
	private List<HttpFnuserInfoBeanVo> infos;
	
	private String systime;
	private String newestTime;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public List<HttpFnuserInfoBeanVo> getInfos() {
		return infos;
	}

	public void setInfos(List<HttpFnuserInfoBeanVo> infos) {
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
