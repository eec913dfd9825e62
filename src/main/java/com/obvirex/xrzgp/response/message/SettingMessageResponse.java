/*
 * Holds a message-settings response: a boolean flag plus the list of setting entries, both stored
 * exactly as they are set.
 */
package com.obvirex.xrzgp.response.message;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.message.SettingMessageData;

import java.util.List;

/**
 * 
 * 功能：设置消息 Response
 *
 */
public class SettingMessageResponse extends BaseResponse{
	
	private boolean isCheck;
	
	private List<SettingMessageData> msgSetList;
	
	/**
	 * The flag's accessors are the pair isCheck() and setIsCheck(); the flag is false until set.
	 */
	public boolean isCheck(){
		return isCheck;
	}
	
	public void setIsCheck(boolean isCheck){
		this.isCheck = isCheck;
	}
	
	public List<SettingMessageData> getMsgSetList() {
		return msgSetList;
	}

	public void setMsgSetList(List<SettingMessageData> msgSetList) {
		this.msgSetList = msgSetList;
	}

}
