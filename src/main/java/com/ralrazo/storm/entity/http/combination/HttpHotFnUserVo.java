/*
 * Pairs a result code with a list of HttpHotFnUserBeanVo entries. Both getters return exactly what
 * was set, so either can be null.
 */
package com.ralrazo.storm.entity.http.combination;

import java.util.List;

public class HttpHotFnUserVo {
	private Integer code;
	private List<HttpHotFnUserBeanVo> fnusers;
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public List<HttpHotFnUserBeanVo> getFnusers() {
		return fnusers;
	}
	public void setFnusers(List<HttpHotFnUserBeanVo> fnusers) {
		this.fnusers = fnusers;
	}

}
