/*
 * HttpCombMessageHeaderVo groups message beans under one date heading. The list is stored and
 * returned as the same reference, so changes made through the getter show up in this object.
 */
package com.ralrazo.storm.entity.http;

import java.util.List;

/**
 * 组合详情-提醒
 * 
 */
public class HttpCombMessageHeaderVo {
	
	/**时间标题*/
	private String date;
	/**消息列表*/
	private List<HttpCombMessageBeanVo> messages;
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public List<HttpCombMessageBeanVo> getMessages() {
		return messages;
	}
	public void setMessages(List<HttpCombMessageBeanVo> messages) {
		this.messages = messages;
	}
	public HttpCombMessageHeaderVo() {}
	public HttpCombMessageHeaderVo(String date,
			List<HttpCombMessageBeanVo> messages) {
		super();
		this.date = date;
		this.messages = messages;
	}
	
	
	

}
