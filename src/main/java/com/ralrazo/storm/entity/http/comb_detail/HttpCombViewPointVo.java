/*
 * HttpCombViewPointVo is a response with a code and a list of comment beans. Both getters can
 * return null.
 */
package com.ralrazo.storm.entity.http.comb_detail;

import java.util.List;

/**
 * 观点列表
 * 
 */
public class HttpCombViewPointVo {

	private Integer code;
	private List<HttpCombViewPointBeanVo> comments;
	
	
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public List<HttpCombViewPointBeanVo> getComments() {
		return comments;
	}
	public void setComments(List<HttpCombViewPointBeanVo> comments) {
		this.comments = comments;
	}
	
	
	
}
