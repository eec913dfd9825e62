/*
 * Extends InfoDetailBean with a last-time string, a time string and an isRec flag. The flag is a
 * Boolean wrapper, so getIsRec can return null, and unboxing it without a check throws
 * NullPointerException.
 */
package com.ralrazo.storm.entity.http.info;

import com.ralrazo.storm.entity.info.InfoDetailBean;

public class HttpFnuserInfoBeanVo extends InfoDetailBean{
	private String lastTime;
	private String stime;
	private Boolean isRec;
	
	public String getLastTime() {
		return lastTime;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	public String getStime() {
		return stime;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	public Boolean getIsRec() {
		return isRec;
	}
	public void setIsRec(Boolean isRec) {
		this.isRec = isRec;
	}
	
}
