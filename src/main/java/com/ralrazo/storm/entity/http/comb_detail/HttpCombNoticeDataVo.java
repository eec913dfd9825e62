/*
 * HttpCombNoticeDataVo is an alert-management response. It pairs a list of alert rows with the
 * user's own alert key, which can be compared against each row's alertKey.
 */
package com.ralrazo.storm.entity.http.comb_detail;

import java.util.List;

/**
 * 组合详情-提醒管理
 * 
 */
public class HttpCombNoticeDataVo {
	/**code*/
	private Integer code;
	/**管理列表*/
	private List<HttpCombNoticeDataBeanVo> data;
	/**我的提醒key*/
	private String myAlertKey;
	
	public String getMyAlertKey() {
		return myAlertKey;
	}
	public void setMyAlertKey(String myAlertKey) {
		this.myAlertKey = myAlertKey;
	}
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public List<HttpCombNoticeDataBeanVo> getData() {
		return data;
	}
	public void setData(List<HttpCombNoticeDataBeanVo> data) {
		this.data = data;
	}
	
	

}
