/*
 * Wraps the stock-question message list in waymsgs; the list is stored and returned by reference,
 * and it stays null until setWaymsgs is called.
 */
package com.obvirex.xrzgp.response.message;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.message.MessageWayMyModel;

import java.util.List;

/**
 * 消息-问股 - 消息Response
 * 
 */
public class MessageWayMyResponse extends BaseResponse {

	private List<MessageWayMyModel> waymsgs;

	public List<MessageWayMyModel> getWaymsgs() {
		return waymsgs;
	}

	public void setWaymsgs(List<MessageWayMyModel> waymsgs) {
		this.waymsgs = waymsgs;
	}

}
