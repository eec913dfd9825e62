/*
 * Wraps the "my replies" message list; setMyreplys keeps the caller's list reference, and
 * getMyreplys hands that same list back, null if it was never set.
 */
package com.obvirex.xrzgp.response.message;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.message.MessageMyReplayModel;

import java.util.List;

/**
 * 消息-我的回复 - 消息Response
 * 
 */
public class MessageMyReplayResponse extends BaseResponse {

	private List<MessageMyReplayModel> myreplys;

	public List<MessageMyReplayModel> getMyreplys() {
		return myreplys;
	}

	public void setMyreplys(List<MessageMyReplayModel> myreplys) {
		this.myreplys = myreplys;
	}
	
}
