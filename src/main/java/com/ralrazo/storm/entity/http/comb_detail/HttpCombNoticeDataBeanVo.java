/*
 * HttpCombNoticeDataBeanVo is one alert-management row: a switch key, a name and a count.
 * getAlertNum returns the boxed value, so it can be null.
 */
package com.ralrazo.storm.entity.http.comb_detail;

/**
 * 组合详情-提醒管理
 * 
 */
public class HttpCombNoticeDataBeanVo {
	
	/**提醒状态开关key*/
	private String alertKey;
	/**组合名称*/
	private String alertName;
	/**数目*/
	private Integer alertNum;
	
	
	public String getAlertKey() {
		return alertKey;
	}
	public void setAlertKey(String alertKey) {
		this.alertKey = alertKey;
	}
	public String getAlertName() {
		return alertName;
	}
	public void setAlertName(String alertName) {
		this.alertName = alertName;
	}
	public Integer getAlertNum() {
		return alertNum;
	}
	public void setAlertNum(Integer alertNum) {
		this.alertNum = alertNum;
	}
	
	

}
