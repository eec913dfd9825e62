/*
 * Holds the full detail of one portfolio as decoded: its status flags, owner, return figures, edit
 * and adjust permissions, alert and follower data, timestamps, and nested lists of messages and
 * held stocks. Every field is boxed or a reference, so any value missing from the data stays null.
 * The accessors store and return values unchanged, including both lists.
 */
package com.ralrazo.storm.entity.http.comb_detail;

import java.util.List;

/**
 * Detail of a portfolio (portfolio/detail.json). status 9 = deleted; isEdit 1 = mine to edit;
 * adjustAble 0 = cannot adjust now (adjustAbleMsg says why).
 */
public class HttpCombinationDetailVo {

    /**
     * The response status is kept in the same flat object as the portfolio fields instead of in a
     * separate wrapper.
     */
    private Integer code;
    private Integer id;
    private String name;
    /**
     * A test such as getStatus() == 9 unboxes the Integer and throws when status is null, so check
     * for null before comparing.
     */
    private Integer status;
    /**
     * motifId and motifName are set separately, and nothing here keeps the two consistent.
     */
    private Integer motifId;
    private String motifName;
    private Integer ownerId;
    private String ownerName;
    private Integer ownerType;
    private String picUrl;
    private String desc;
    /**
     * The return figures are Doubles, null when absent, and the class applies no scaling, so they
     * keep whatever unit the data carries.
     */
    private Double forcastPercent;
    private Double percentage;
    private Double todayPercent;
    private Double weekPercentage;
    private Double monthPercentage;
    private Integer holdDayMin;
    /**
     * These flags are Integer codes rather than booleans, so any value other than the documented
     * ones is stored as is, and null is possible.
     */
    private Integer isEdit;
    private Integer adjustAble;
    /**
     * It is only relevant when adjustAble is 0, and it is not cleared when adjustAble changes.
     */
    private String adjustAbleMsg;
    /**
     * alertKey and alertNum are stored independently, with no link enforced between them.
     */
    private String alertKey;
    private Integer alertNum;
    /**
     * Follower count, left null if the data has none.
     */
    private Integer portfolioFans;
    /**
     * The time strings are not parsed, so comparing or ordering them is left to callers.
     */
    private String createTime;
    private String updateTime;
    /**
     * Both nested lists are decoded into their own value classes, and either may be null, so check
     * before iterating.
     */
    private List<HttpCombinationDetailMessageVo> messages;
    private List<HttpCombinationDetailStocksVo> stocks;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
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

    public String getMotifName() {
        return motifName;
    }

    public void setMotifName(String motifName) {
        this.motifName = motifName;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Integer getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Integer ownerType) {
        this.ownerType = ownerType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public Double getWeekPercentage() {
        return weekPercentage;
    }

    public void setWeekPercentage(Double weekPercentage) {
        this.weekPercentage = weekPercentage;
    }

    public Double getMonthPercentage() {
        return monthPercentage;
    }

    public void setMonthPercentage(Double monthPercentage) {
        this.monthPercentage = monthPercentage;
    }

    public Integer getHoldDayMin() {
        return holdDayMin;
    }

    public void setHoldDayMin(Integer holdDayMin) {
        this.holdDayMin = holdDayMin;
    }

    public Integer getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(Integer isEdit) {
        this.isEdit = isEdit;
    }

    public Integer getAdjustAble() {
        return adjustAble;
    }

    public void setAdjustAble(Integer adjustAble) {
        this.adjustAble = adjustAble;
    }

    public String getAdjustAbleMsg() {
        return adjustAbleMsg;
    }

    public void setAdjustAbleMsg(String adjustAbleMsg) {
        this.adjustAbleMsg = adjustAbleMsg;
    }

    public String getAlertKey() {
        return alertKey;
    }

    public void setAlertKey(String alertKey) {
        this.alertKey = alertKey;
    }

    public Integer getAlertNum() {
        return alertNum;
    }

    public void setAlertNum(Integer alertNum) {
        this.alertNum = alertNum;
    }

    public Integer getPortfolioFans() {
        return portfolioFans;
    }

    public void setPortfolioFans(Integer portfolioFans) {
        this.portfolioFans = portfolioFans;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<HttpCombinationDetailMessageVo> getMessages() {
        return messages;
    }

    public void setMessages(List<HttpCombinationDetailMessageVo> messages) {
        this.messages = messages;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this object's stocks.
     */
    public List<HttpCombinationDetailStocksVo> getStocks() {
        return stocks;
    }

    public void setStocks(List<HttpCombinationDetailStocksVo> stocks) {
        this.stocks = stocks;
    }
}
