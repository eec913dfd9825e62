/*
 * HttpOptionalBeanVo is one portfolio entry in the watch-list response. Its getters return the
 * fields unchanged, null included. The OptionalBean constructor copies id into cid, todayPercent
 * into percent, percentage into totalPercent, and status, name, updateTime and dotFlag as they
 * are. motifName is not copied.
 */
package com.ralrazo.storm.entity.http;

public class HttpOptionalBeanVo {

	private Integer id;
	private Integer status;
	private String name;
	private String motifName;
	private Double todayPercent;
	private Double percentage;
	private String updateTime;
	/**
	 * OptionalBean unboxes this flag into a primitive, so it needs to be non-null before that
	 * conversion.
	 */
	private Boolean dotFlag;
	
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMotifName() {
		return motifName;
	}
	public void setMotifName(String motifName) {
		this.motifName = motifName;
	}
	public Double getTodayPercent() {
		return todayPercent;
	}
	public void setTodayPercent(Double todayPercent) {
		this.todayPercent = todayPercent;
	}
	public Double getPercentage() {
		return percentage;
	}
	public void setPercentage(Double percentage) {
		this.percentage = percentage;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public Boolean getDotFlag() {
		return dotFlag;
	}
	public void setDotFlag(Boolean dotFlag) {
		this.dotFlag = dotFlag;
	}
	
	
	
}
