/*
 * Groups HttpCommentEcoBeanVo items under one date string. The list is typed as ArrayList, so
 * callers must pass that class, not just any List.
 */
package com.ralrazo.storm.entity.http.info;

import java.util.ArrayList;

public class HttpCommentEcoBeanHeaderVo {
	private String date;
	private ArrayList<HttpCommentEcoBeanVo> infos;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public ArrayList<HttpCommentEcoBeanVo> getInfos() {
		return infos;
	}

	public void setInfos(ArrayList<HttpCommentEcoBeanVo> infos) {
		this.infos = infos;
	}
	
}
