/*
 * Holds a result code beside two like counts. code is an Integer that stays null until set, while
 * praise and praised are primitive ints that start at 0.
 */
package com.ralrazo.storm.entity.http.info;

public class HttpInfoLikeVo {
	private Integer code;
	private int praise;
	private int praised;
	
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public int getPraised() {
		return praised;
	}
	public void setPraised(int praised) {
		this.praised = praised;
	}
	public int getPraise() {
		return praise;
	}
	public void setPraise(int praise) {
		this.praise = praise;
	}
}
