/*
 * Pairs a result code with a list of HttpHotMotifBeanVo entries, returning each exactly as set,
 * null included.
 */
package com.ralrazo.storm.entity.http.combination;

import java.util.List;

public class HttpHotMotifVo {
	private Integer code;
	private List<HttpHotMotifBeanVo> motifs;
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public List<HttpHotMotifBeanVo> getMotifs() {
		return motifs;
	}
	public void setMotifs(List<HttpHotMotifBeanVo> motifs) {
		this.motifs = motifs;
	}

}
