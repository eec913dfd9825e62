/*
 * Holds a result code, the systime and newestTime strings and a data list of
 * HttpViewPointBeanHeaderVo groups. Each group has its own date and item list, so items are
 * reached through data and then infos. No getter applies a default.
 */
package com.ralrazo.storm.entity.http.info;

import java.util.List;

public class HttpViewPointVo {
	private Integer code;
	private List<HttpViewPointBeanHeaderVo> data;
	private String systime;
	private String newestTime;
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public List<HttpViewPointBeanHeaderVo> getData() {
		return data;
	}
	public void setData(List<HttpViewPointBeanHeaderVo> data) {
		this.data = data;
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
