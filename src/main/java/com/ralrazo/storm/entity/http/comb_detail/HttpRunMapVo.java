/*
 * HttpRunMapVo is a response that pairs a code with a single data bean. Both getters return null
 * when a value is absent.
 */
package com.ralrazo.storm.entity.http.comb_detail;

/**
 * 赛道vo
 * 
 */
public class HttpRunMapVo {

	private Integer code;
	private HttpRunMapBeanVo data;
	
	
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public HttpRunMapBeanVo getData() {
		return data;
	}
	public void setData(HttpRunMapBeanVo data) {
		this.data = data;
	}
	
	
	
	
}
