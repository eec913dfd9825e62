/*
 * Keeps every live instance in a static list in creation order: each is added in onCreate and
 * removed in onDestroy, so getPreviousActivity can return the instance created just before the
 * newest one. After either setContentView overload, rootView holds the android.R.id.content frame.
 * While rootView is set, the window background switches to the transelate drawable on resume and
 * to black on stop.
 */
package com.ralrazo.storm.baseframework;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;

import java.util.ArrayList;

public class BaseInstanceActivity extends FragmentActivity {
	/**
	 * Static, so it holds a reference to every created activity until that activity's onDestroy
	 * runs.
	 */
	private static ArrayList<BaseInstanceActivity> actStack = new ArrayList<BaseInstanceActivity>();
	private View rootView;

	public View getRootView() {
		return rootView;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		if (actStack != null)
			actStack.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (actStack != null)
			actStack.remove(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (rootView != null)
			getWindow().setBackgroundDrawableResource(R.drawable.transelate);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (rootView != null)
			getWindow().setBackgroundDrawableResource(R.drawable.black);
	}

	public BaseInstanceActivity getPreviousActivity() {
		BaseInstanceActivity act = null;
		// Returns null when there is exactly one entry. Otherwise it returns the second-to-last
		// created instance, which need not be the caller.
		if (actStack != null && actStack.size() != 1)
			act = actStack.get(actStack.size() - 2);
		return act;
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		rootView = findViewById(android.R.id.content);
		if (rootView != null) {
			LogUtil.d("debug", "get rootView");
		} else {
			LogUtil.d("debug", "get rootView = null");
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		rootView = findViewById(android.R.id.content);
		if (rootView != null) {
			LogUtil.d("debug", "get rootView");
		} else {
			LogUtil.d("debug", "get rootView = null");
		}
	}

}
