/*
 * Extends BaseResponse with four unread counters: activity messages, private messages, replies and
 * waymsgCount. Each is a long with a plain getter and setter.
 */
package com.obvirex.xrzgp.response.find;

import com.obvirex.xrzgp.model.BaseResponse;

public class FindCommunityMessageResponse extends BaseResponse {



	private long activityMsgCount; // 获取未读的活动消息

	private long messageCount; // 获取未读的私信消息

	private long myReplyMsgCount; // 获取未读的圈圈回复

	public long getActivityMsgCount() {
		return activityMsgCount;
	}

	public void setActivityMsgCount(long activityMsgCount) {
		this.activityMsgCount = activityMsgCount;
	}

	public long getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(long messageCount) {
		this.messageCount = messageCount;
	}

	public long getMyReplyMsgCount() {
		return myReplyMsgCount;
	}

	public void setMyReplyMsgCount(long myReplyMsgCount) {
		this.myReplyMsgCount = myReplyMsgCount;
	}

	public long getWaymsgCount() {
		return waymsgCount;
	}

	public void setWaymsgCount(long waymsgCount) {
		this.waymsgCount = waymsgCount;
	}

	/**
	 * Declared after its accessors, which Java allows; like the other counters it is 0 until set.
	 */
	private long waymsgCount;

}
