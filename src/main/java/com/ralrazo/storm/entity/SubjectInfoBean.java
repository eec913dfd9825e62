/*
 * Response that carries an array of information entries and a system time string; both stay null
 * until their setters run.
 */
package com.ralrazo.storm.entity;

public class SubjectInfoBean extends  Response {
	
	private InfomationBean[] infos;

	private String systime;

	public InfomationBean[] getInfos() {
		return infos;
	}

	public void setInfos(InfomationBean[] infos) {
		this.infos = infos;
	}

	public String getSystime() {
		return systime;
	}

	public void setSystime(String systime) {
		this.systime = systime;
	}
	
}
