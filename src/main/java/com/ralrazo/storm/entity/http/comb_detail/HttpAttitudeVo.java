/*
 * HttpAttitudeVo is an opinion response with a code, a list of opinion beans and the current
 * user's opinion string. The getters return the stored values, so any of them can be null.
 */
package com.ralrazo.storm.entity.http.comb_detail;

import java.util.List;

/**
 * 态度
 * 
 */
public class HttpAttitudeVo {
	/**code*/
	private Integer code;
	/**态度列表*/
	private List<HttpAttitudeBeanVo> opinions;
	/**我的态度*/
	private String myOpinion;
	
	
	
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}

	
	public String getMyOpinion() {
		return myOpinion;
	}
	public void setMyOpinion(String myOpinion) {
		this.myOpinion = myOpinion;
	}
	public List<HttpAttitudeBeanVo> getOpinions() {
		return opinions;
	}
	public void setOpinions(List<HttpAttitudeBeanVo> opinions) {
		this.opinions = opinions;
	}
	
	

}
