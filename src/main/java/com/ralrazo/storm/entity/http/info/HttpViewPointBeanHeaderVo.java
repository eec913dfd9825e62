/*
 * Groups HttpViewPointBeanVo items under one date string. The list is typed as List rather than
 * ArrayList as in HttpCommentEcoBeanHeaderVo, so any List implementation is accepted.
 */
package com.ralrazo.storm.entity.http.info;

import java.util.List;

public class HttpViewPointBeanHeaderVo {
	private String date;
	private List<HttpViewPointBeanVo> infos;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<HttpViewPointBeanVo> getInfos() {
		return infos;
	}

	public void setInfos(List<HttpViewPointBeanVo> infos) {
		this.infos = infos;
	}

}
