/*
 * Holds a result code, two time strings and a data list of HttpCommentEcoBeanHeaderVo groups. Each
 * group carries its own date and item list, so items are reached through data and then infos.
 * Getters return fields as set, with no defaults.
 */
package com.ralrazo.storm.entity.http.info;

import java.util.List;

public class HttpCommentEcoVo {
	private Integer code;
	private List<HttpCommentEcoBeanHeaderVo> data;
	private String systime;
	private String newestTime;
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public List<HttpCommentEcoBeanHeaderVo> getData() {
		return data;
	}
	public void setData(List<HttpCommentEcoBeanHeaderVo> data) {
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
