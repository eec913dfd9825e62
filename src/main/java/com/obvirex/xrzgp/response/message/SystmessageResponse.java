/*
 * Wraps the system message list; the list is stored and returned by reference, and it stays null
 * until setSystemMsg is called.
 */
package com.obvirex.xrzgp.response.message;

import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.message.SystmessageData;

import java.util.List;

public class SystmessageResponse  extends BaseResponse{
	
	private List<SystmessageData> systemMsg;
	
	public List<SystmessageData> getSystemMsg(){
		return systemMsg;
	}
	
	public void setSystemMsg(List<SystmessageData> systemMsg){
		this.systemMsg = systemMsg;
	}
}
