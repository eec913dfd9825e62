/*
 * Serializable response that carries an array of research entries and a system time string, both
 * null until set.
 */
package com.ralrazo.storm.entity;

import java.io.Serializable;

public class SubjectResearchBean extends Response implements Serializable{

	/**
	 * A fixed serialVersionUID keeps stored forms readable after compatible changes to this class.
	 */
	private static final long serialVersionUID = 4256985324919744453L;

	private ResearchBean[] researchs;
	
	private String systime;

	public ResearchBean[] getResearchs() {
		return researchs;
	}

	public void setResearchs(ResearchBean[] researchs) {
		this.researchs = researchs;
	}

	public String getSystime() {
		return systime;
	}

	public void setSystime(String systime) {
		this.systime = systime;
	}

}
