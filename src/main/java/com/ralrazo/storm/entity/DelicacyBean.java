/*
 * Display model built from an HttpDelicacyBeanVo. It copies that object's fields and adds local
 * state, a background colour and an optional flag, which the constructor leaves at their defaults
 * and only their setters change.
 */
package com.ralrazo.storm.entity;

import com.ralrazo.storm.entity.http.HttpDelicacyBeanVo;

public class DelicacyBean {
	private Integer id;
	private String name;
	private String motifName;
	private Double forcastPercent;
	private Integer personalNum;
	private boolean isNew;
	/**
	 * Starts at 0, as isOptional starts at false, until the matching setter runs.
	 */
	private int bgColor;
	private boolean isOptional;

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	/**
	 * The vo must be non-null. The identity, name and percentage fields are copied as given, nulls
	 * included.
	 */
	public DelicacyBean(HttpDelicacyBeanVo vo) {
		this.id = vo.getId();
		this.name = vo.getName();
		this.motifName = vo.getMotifName();
		this.forcastPercent = vo.getForcastPercent();
		this.personalNum = vo.getPersonalNum();
		// A missing isNew counts as false so the primitive field can hold it.
		this.isNew = vo.getIsNew() == null ? false : vo.getIsNew();
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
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

	public Double getForcastPercent() {
		return forcastPercent;
	}

	public void setForcastPercent(Double forcastPercent) {
		this.forcastPercent = forcastPercent;
	}

	public Integer getPersonalNum() {
		// Returns 0 for null so callers can unbox without a check; getForcastPercent has no such
		// fallback.
		return personalNum == null ? 0 : personalNum;
	}

	public void setPersonalNum(Integer personalNum) {
		this.personalNum = personalNum;
	}

	public void setOptional(boolean isOptional) {
		this.isOptional = isOptional;
	}

	public boolean getIsOptional() {
		return this.isOptional;
	}
}
