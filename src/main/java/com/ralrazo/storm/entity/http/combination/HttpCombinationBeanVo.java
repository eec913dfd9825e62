/*
 * Holds one combination entry's fields as a plain mutable bean, with no logic beyond get and set.
 * Several getters replace a missing value with a default, so callers reading isTimely,
 * forcastPercent, todayPercent, holdDayMax, stime or totalPercent never get null. The getters for
 * id, name, motifId, motifName, personalNum, holdDayMin and holdDay can still return null.
 */
package com.ralrazo.storm.entity.http.combination;

public class HttpCombinationBeanVo {
	private Integer isTimely;
	private String fnuserName;
	private Integer id;
	private String name;
	private Integer motifId;
	private String motifName;
	private Double forcastPercent;
	private Integer personalNum;
	private Double todayPercent;
	private Integer holdDayMax;
	private Integer holdDayMin;
	private Integer holdDay;
	/**
	 * Primitive, so it starts false. Its accessors isAdd and setAdd follow the JavaBeans boolean
	 * pattern, which gives a bean property named add rather than isAdd.
	 */
	private boolean isAdd;
	private String stime;
	private Double totalPercent;
	private int color;

	/**
	 * An unset isTimely reads as 0, but the field itself stays null until it is set.
	 */
	public Integer getIsTimely() {
		return isTimely == null ? 0 : isTimely;
	}
	public void setIsTimely(Integer isTimely) {
		this.isTimely = isTimely;
	}
	public String getFnuserName() {
		return fnuserName;
	}
	public void setFnuserName(String fnuserName) {
		this.fnuserName = fnuserName;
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
	public Integer getMotifId() {
		return motifId;
	}
	public void setMotifId(Integer motifId) {
		this.motifId = motifId;
	}
	public String getMotifName() {
		return motifName;
	}
	public void setMotifName(String motifName) {
		this.motifName = motifName;
	}
	/**
	 * The conditional mixes the int 0 with a Double, so a null field yields 0.0 boxed as a Double.
	 * A stored 3.5 comes back as 3.5.
	 */
	public Double getForcastPercent() {
		return forcastPercent == null ? 0 : forcastPercent;
	}
	public void setForcastPercent(Double forcastPercent) {
		this.forcastPercent = forcastPercent;
	}
	public Integer getPersonalNum() {
		return personalNum;
	}
	public void setPersonalNum(Integer personalNum) {
		this.personalNum = personalNum;
	}
	public Double getTodayPercent() {
		return todayPercent == null ? 0 : todayPercent;
	}
	public void setTodayPercent(Double todayPercent) {
		this.todayPercent = todayPercent;
	}
	public Integer getHoldDayMax() {
		return holdDayMax == null ? 0 : holdDayMax;
	}
	public void setHoldDayMax(Integer holdDayMax) {
		this.holdDayMax = holdDayMax;
	}
	public Integer getHoldDayMin() {
		return holdDayMin;
	}
	public void setHoldDayMin(Integer holdDatMin) {
		this.holdDayMin = holdDatMin;
	}
	public Integer getHoldDay() {
		return holdDay;
	}
	public void setHoldDay(Integer holdDay) {
		this.holdDay = holdDay;
	}
	public boolean isAdd() {
		return isAdd;
	}
	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}
	/**
	 * Returns an empty string instead of null when stime was never set.
	 */
	public String getStime() {
		return stime == null ? "" : stime;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	public Double getTotalPercent() {
		return totalPercent == null ? 0 : totalPercent;
	}
	public void setTotalPercent(Double totalPercent) {
		this.totalPercent = totalPercent;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
}
