/*
 * Callback contract for an HTTP exchange: start, success with a string, failure and finish.
 */
package com.ralrazo.storm.baseframework;

public interface HttpResponse {
	void onSuccess(String content);
	void onStart();
	void onFinish();
	void onFail();
}
