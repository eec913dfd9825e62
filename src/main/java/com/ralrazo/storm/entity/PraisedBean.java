/*
 * Holds three boxed integers, code, praised and praise. Each stays null until set and is read and
 * written only through plain accessors, with no defaults.
 */
package com.ralrazo.storm.entity;

public class PraisedBean {

	private Integer code;
	
	private Integer praised;

	private Integer praise;	
	
	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public Integer getPraised() {
		return praised;
	}

	public void setPraised(Integer praised) {
		this.praised = praised;
	}

	public Integer getPraise() {
		return praise;
	}

	public void setPraise(Integer praise) {
		this.praise = praise;
	}
	
}
