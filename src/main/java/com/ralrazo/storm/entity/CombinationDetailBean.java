/*
 * Holds one combination's details, extending Response. Its fields are boxed values and arrays that
 * stay null until their setters run. The getters and setters read and write those fields directly,
 * with no checks or defaults.
 */
package com.ralrazo.storm.entity;

/**
 * 组合详情 Entity类
 * 
 */
public class CombinationDetailBean extends Response {
	// 组合编号
	private Integer id;
	// 组合名称
	private String name;
	// 主题名称
	private String motifName;
	// 主题编号
	private Integer motifId;
	// 创建者
	private String ownerName;
	/**
	 * Unlike its neighbours this field has no comment, and nothing here limits which values it may
	 * hold.
	 */
	private Integer status ;
	// 创建者类型
	private Integer ownerType;
	// 预期收益率
	private Double forcastPercent;
	// 累计收益率
	private Double percentage;
	// 今日收益率
	private Double todayPercent;
	// 投资建议数
	private Integer adjustmentNum;
	// 链接
	private String picUrl;
	// 提醒数
	private Integer alertNum;
	// 描述
	private String desc;
	// 相关建议
	private RelateBean[] related;
	// 当日建议
	private AdjustmentBean adjustment;
	// 上次更新时间
	private String updateTime;
	// 创建时间
	private String publishTime;

	/**
	 * Boxed, so it returns null until setId runs; unboxing it into an int without a check would
	 * throw.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPublishTime() {
		return publishTime;
	}

	/**
	 * Writes publishTime, the field that getPublishTime returns; there is no separate create-time
	 * field.
	 */
	public void setCreateTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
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

	/**
	 * The three percentage getters return boxed Doubles that may be null; callers must check
	 * before unboxing or doing arithmetic.
	 */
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

	public Double getForcastPercent() {
		return forcastPercent;
	}

	public void setForcastPercent(Double forcastPercent) {
		this.forcastPercent = forcastPercent;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public AdjustmentBean getAdjustment() {
		return adjustment;
	}

	public void setAdjustment(AdjustmentBean adjustment) {
		this.adjustment = adjustment;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show up in this
	 * bean.
	 */
	public RelateBean[] getRelated() {
		return related;
	}

	public void setRelated(RelateBean[] related) {
		this.related = related;
	}

	/**
	 * The count getters such as this one and getAlertNum may also return null, with no fallback to
	 * 0.
	 */
	public Integer getAdjustmentNum() {
		return adjustmentNum;
	}

	public void setAdjustmentNum(Integer adjustmentNum) {
		this.adjustmentNum = adjustmentNum;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getMotifId() {
		return motifId;
	}

	public void setMotifId(Integer motifId) {
		this.motifId = motifId;
	}

	public Integer getOwnerType() {
		return ownerType;
	}

	public void setOwnerType(Integer ownerType) {
		this.ownerType = ownerType;
	}

	public Integer getAlertNum() {
		return alertNum;
	}

	public void setAlertNum(Integer alertNum) {
		this.alertNum = alertNum;
	}

}
