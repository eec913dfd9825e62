/*
 * Implements HttpResponse with no-op callbacks and keeps a timestamp given at construction, so
 * subclasses override only the callbacks they need.
 */
package com.ralrazo.storm.baseframework;

public class BaseHttpResponse implements HttpResponse{
	private long currentTime = -1L;
	
	public BaseHttpResponse(long currentTime){
		this.currentTime = currentTime;
	}
	
	public long getCurrentTime(){
		return currentTime;
	}
	
	@Override
	public void onSuccess(String content) {
		
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onFail() {
		
	}

}
