/*
 * Carries the prize and activity message list in activityMsg; the list is kept by reference, so
 * later changes by the caller show through getActivityMsg.
 */
package com.obvirex.xrzgp.response.message;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.message.MessagePrizeActiveMsgModel;

import java.util.List;

/**
 * 消息-- 奖品和活动消息Reponse
 * 
 */
public class MessagePrizeActiveMsgResponse  extends BaseResponse{

	private List<MessagePrizeActiveMsgModel> activityMsg;

	public List<MessagePrizeActiveMsgModel> getActivityMsg() {
		return activityMsg;
	}

	public void setActivityMsg(List<MessagePrizeActiveMsgModel> activityMsg) {
		this.activityMsg = activityMsg;
	}
}
