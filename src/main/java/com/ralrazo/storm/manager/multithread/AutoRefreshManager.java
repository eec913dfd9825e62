/*
 * Runs a repeating refresh on the Handler's thread. startAutoRefresh posts the runnable, and each
 * run asks the delegate whether to continue. A true answer reposts the runnable 5000 ms later.
 * isRunningAutoRefresh is true while the chain is live and makes startAutoRefresh skip posting;
 * stopAutoRefresh clears it and removes pending posts.
 */
package com.ralrazo.storm.manager.multithread;

import android.os.Handler;

import com.ralrazo.storm.manager.util.LogUtil;

public class AutoRefreshManager {

	/**
	 * Built with no Looper argument, so it binds to the Looper of the thread that creates this
	 * manager, and every run executes on that thread.
	 */
	private Handler handler = new Handler();
	private boolean isRunningAutoRefresh = false;
	private AutoRefreshDelegate autoRefreshDelegate;

	private Runnable autoRefreshRunnable = new Runnable() {

		@Override
		public void run() {
			LogUtil.d("thread", "running auto refresh");
			isRunningAutoRefresh = true;
			// With no delegate the result stays false, so the chain ends after a single run.
			boolean isContinueRunning = false;
			if (autoRefreshDelegate != null) {
				isContinueRunning = autoRefreshDelegate.autoRefresh();
			}
			if (isContinueRunning) {
				handler.postDelayed(autoRefreshRunnable, 5000);
			} else {
				isRunningAutoRefresh = false;
			}
		}

	};

	public interface AutoRefreshDelegate {
		boolean autoRefresh();
	}

	public void stopAutoRefresh() {
		LogUtil.d("thread", "stop auto refresh");
		isRunningAutoRefresh = false;
		handler.removeCallbacks(autoRefreshRunnable);
	}

	public void startAutoRefresh() {
		LogUtil.d("thread", "start auto refresh");
		if (!isRunningAutoRefresh) {
			handler.post(autoRefreshRunnable);
		}
	}

	public void setAutoRefreshDelegate(AutoRefreshDelegate autoRefreshDelegate) {
		this.autoRefreshDelegate = autoRefreshDelegate;
	}
}
