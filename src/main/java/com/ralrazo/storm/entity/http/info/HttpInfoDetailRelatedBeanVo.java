/*
 * Holds one related entry: id, name, status and three percentage values, forcastPercent,
 * percentage and todayPercent. HttpCombinationBeanVo's percentage getters turn null into 0.0, but
 * these getters return null when a value was never set. Assigning such a result to a primitive
 * double therefore throws NullPointerException.
 */
package com.ralrazo.storm.entity.http.info;

public class HttpInfoDetailRelatedBeanVo {
	private Integer id;
	private String name;
	private Double forcastPercent;
	private Double percentage;
	private Double todayPercent;
	private Integer status;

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

	public Double getForcastPercent() {
		return forcastPercent;
	}

	public void setForcastPercent(Double forcastPercent) {
		this.forcastPercent = forcastPercent;
	}

	public Double getPercentage() {
		return percentage;
	}

	public void setPercentage(Double percentage) {
		this.percentage = percentage;
	}

	public Double getTodayPercent() {
		return todayPercent;
	}

	public void setTodayPercent(Double todayPercent) {
		this.todayPercent = todayPercent;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
