/*
 * Serves as a base activity that picks enter and exit transitions from an "animationType" intent
 * extra, tints the status bar, reports resume and pause to the Umeng analytics and JPush SDKs, and
 * gives subclasses toast and refresh-listener helpers. onCreate reads the extra once into
 * animationType, and finish() reads the same field to choose a matching exit, so setAnimationType
 * changes only the exit. One mCurrentToast is shared by the toast helpers, both finish variants
 * and onDestroy, which cancel it so that one toast at most from this activity is showing.
 */
package com.ralrazo.storm.baseframework;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentCallbacks2;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ralrazo.storm.baseframework.interfaces.RefreshNoticeInterface;
import com.ralrazo.storm.manager.customview.dialog.FragmentResult;
import com.ralrazo.storm.manager.customview.toast.CustomToast;
import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.multithread.ThreadUtils;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.SystemBarTintManager;
import com.obvirex.xrzgp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentActivity extends FragmentActivity implements FragmentResult {

	/**
	 * Values for the "animationType" intent extra. ANI_SWITCH_FADE has no enter branch in
	 * onCreate, and ANI_SWITCH_ZOOM has no exit branch in finish(), so those sides keep the system
	 * transition.
	 */
	public static final int ANI_SWITCH_SLIDE_FROM_RIGHT = 0;
	public static final int ANI_SWITCH_SLIDE_ON_TOP = 1;
	public static final int ANI_SWITCH_SLIDE_FROM_LEFT = 2;
	public static final int ANI_SWITCH_FADE = 3;
	public static final int ANI_SWITCH_ZOOM = 4;
	public static final int ANI_SWITCH_SCALE_IN = 5;
	public static final int ANI_SWITCH_SLIDE_ON_BOTTOM = 7;

	/**
	 * Listeners fed by notiyDataRefresh. Insertion order is call order, and duplicates are kept,
	 * so a listener added twice is notified twice.
	 */
	private List<RefreshNoticeInterface> noticeList = new ArrayList<RefreshNoticeInterface>();
	/**
	 * Handler obtained once per instance from ThreadUtils.getMainThreadHandler() and shared with
	 * subclasses.
	 */
	protected final Handler mHandler = ThreadUtils.getMainThreadHandler();
	/**
	 * Set in onCreate from the intent and read again in finish(). setAnimationType overwrites it,
	 * so a later finish() uses another exit.
	 */
	private int animationType = 0;
	protected Toast mCurrentToast;

	public SystemBarTintManager tintManager;
	protected int tintColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("lifecycle", getClass().getSimpleName() + " onCreate() invoked!!");
		super.onCreate(savedInstanceState);
		// A window feature must be requested before any content is set, so subclasses must call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏

		// A missing extra yields 0, which is ANI_SWITCH_SLIDE_FROM_RIGHT, so activities started
		// without the extra still slide in from the right.
		animationType = getIntent().getIntExtra("animationType", 0);
		if (animationType == BaseFragmentActivity.ANI_SWITCH_SLIDE_FROM_RIGHT) {
			overridePendingTransition(R.anim.in_from_right, 0);
		} else if (animationType == BaseFragmentActivity.ANI_SWITCH_SLIDE_ON_TOP) {
			overridePendingTransition(R.animator.push_up_in_cycle, 0);
		} else if (animationType == BaseFragmentActivity.ANI_SWITCH_SLIDE_FROM_LEFT) {
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_scale);
		} else if (animationType == BaseFragmentActivity.ANI_SWITCH_ZOOM) {
			overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
		} else if (animationType == BaseFragmentActivity.ANI_SWITCH_SCALE_IN) {
			overridePendingTransition(R.anim.scale_in, 0);
		} else if (animationType == BaseFragmentActivity.ANI_SWITCH_SLIDE_ON_BOTTOM) {
			overridePendingTransition(R.anim.translate_from_offscreen_into_bottom, 0);
		}
		// Refreshes the process-wide DeviceManager.IS_ONLINE flag each time any subclass is
		// created.
		DeviceManager.IS_ONLINE = NetworkHttpUtils.isOpenNetwork(this);

		// FLAG_TRANSLUCENT_STATUS exists from KITKAT (API 19). The tint manager then draws the
		// app_red_headerbg color behind the translucent status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.app_red_headerbg);// 设置状态栏背景
		tintManager.setStatusBarDarkMode(false, this);
	}

	@Override
	protected void onRestart() {
		Log.d("lifecycle", getClass().getSimpleName() + " onRestart() invoked!!");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.d("lifecycle", getClass().getSimpleName() + " onResume() invoked!!");
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		Log.d("lifecycle", getClass().getSimpleName() + " onPause() invoked!!");
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onStop() {
		Log.d("lifecycle", getClass().getSimpleName() + " onStop() invoked!!");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Cancels the shared toast so it does not keep showing after this activity is gone.
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}
		Log.d("lifecycle", getClass().getSimpleName() + " onDestroy() invoked!!");
		super.onDestroy();
	}

	@Override
	public void finish() {
		try {
			if (mCurrentToast != null)
				mCurrentToast.cancel();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
		super.finish();
		// overridePendingTransition must follow super.finish() to apply to this exit. Each branch
		// mirrors the enter in onCreate; for example, type 0 brings the revealed activity in from
		// the left while this one leaves to the right.
		if (animationType == BaseFragmentActivity.ANI_SWITCH_SLIDE_FROM_RIGHT) {
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		} else if (animationType == BaseFragmentActivity.ANI_SWITCH_SLIDE_ON_TOP
				|| animationType == BaseFragmentActivity.ANI_SWITCH_SLIDE_FROM_LEFT) {
			overridePendingTransition(0, R.anim.out_to_right);
		} else if (animationType == BaseFragmentActivity.ANI_SWITCH_FADE) {
			overridePendingTransition(0, android.R.anim.fade_out);
		} else if (animationType == BaseFragmentActivity.ANI_SWITCH_SCALE_IN) {
			Log.d("debug", "ani = ANI_SWITCH_SCALE_IN");
			overridePendingTransition(0, R.anim.scale_out);
		} else if (animationType == BaseFragmentActivity.ANI_SWITCH_SLIDE_ON_BOTTOM) {
			overridePendingTransition(0, R.anim.translate_offscreen_from_bottom);
		}
	}

	/**
	 * Calls FragmentActivity.finish() directly and bypasses this class's finish(), so the toast is
	 * not cancelled and no transition is overridden.
	 */
	public void defaultFinish() {
		super.finish();
	}

	/**
	 * 
	 * @param inAni
	 *            动画资源id
	 * @param outAni
	 *            动画资源id
	 */
	public void finish(int inAni, int outAni) {
		// Works like finish() but uses caller-chosen animation resources and ignores
		// animationType. Passing 0 for a side means no animation on that side.
		try {
			if (mCurrentToast != null)
				mCurrentToast.cancel();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
		super.finish();
		overridePendingTransition(inAni, outAni);
	}

	public void setAnimationType(int animationType) {
		this.animationType = animationType;
	}

	@SuppressLint("NewApi")
	private void initStrictMode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
					.detectNetwork().penaltyLog().build());
			StrictMode
					.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());

		}
	}

	@Override
	public boolean onFragmentResult(int requestCode, int resultCode, Object data) {
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public void onTrimMemory(int level) {
		// Only logs the level. The numbers in the messages are the values of the matching
		// ComponentCallbacks2 constants, and any other level is printed raw.
		if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
			LogUtil.d("trim level = 80");
		} else if (level == ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
			LogUtil.d("trim level = 60");
		} else if (level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
			LogUtil.d("trim level = 40");
		} else if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
			LogUtil.d("trim level = 20");
		} else if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
			LogUtil.d("trim level = 15");
		} else if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
			LogUtil.d("trim level = 10");
		} else if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE) {
			LogUtil.d("trim level = 5");
		} else {
			LogUtil.d("trim level = " + level);
		}

		if (level > 70) {
			LogUtil.e("on trimMemory and finish self");
		}

		super.onTrimMemory(level);
	}

	@TargetApi(19)
	protected void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Only the translucent-status bit is set or cleared; every other window flag keeps its
		// value.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		// Editing winParams has no effect until setAttributes applies it to the window.
		win.setAttributes(winParams);
	}

	/**
	 * Accepts any value, including duplicates. A listener stays in the list until
	 * unregisterRefreshNotice removes it.
	 */
	public void registerRefreshNotice(RefreshNoticeInterface instance) {
		noticeList.add(instance);
	}

	/**
	 * List.remove drops only the first matching entry, so a listener registered twice needs two
	 * calls.
	 */
	public void unregisterRefreshNotice(RefreshNoticeInterface instance) {
		if (instance != null) {
			noticeList.remove(instance);
		}
	}

	/**
	 * 数据刷新通知
	 */
	public void notiyDataRefresh() {
		// Calls each listener in registration order, on the calling thread.
		for (RefreshNoticeInterface instance : noticeList) {
			instance.notiyDataRefresh();
		}
	}

	/**
	 * 屏幕上方长时间弹出一个文本，
	 * 
	 * @param pResId
	 */
	protected void showLongToast(int pResId) {
		// 解决重复点击大量弹Toast问题。
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}

		try {
			mCurrentToast = CustomToast.makeText(this, pResId, Toast.LENGTH_LONG);
			// Places the toast at the top, 220 pixels down, and keeps whatever x offset
			// CustomToast.makeText set.
			mCurrentToast.setGravity(Gravity.TOP, mCurrentToast.getXOffset(), 220);
			mCurrentToast.show();
		} catch (Exception e) {
			// Any failure while building or showing the toast is logged and swallowed, so callers
			// never see it.
			LogUtil.e(e.getMessage(), e);
		}
	}

	/**
	 * 屏幕上方短时间弹出一个文本，
	 * 
	 * @param pResId
	 */
	protected void showShortToast(int pResId) {
		// 解决重复点击大量弹Toast问题。
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}

		try {
			mCurrentToast = CustomToast.makeText(this, pResId, Toast.LENGTH_SHORT);
			mCurrentToast.setGravity(Gravity.TOP, mCurrentToast.getXOffset(), 220);
			mCurrentToast.show();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	/**
	 * toast屏幕上方长时间弹出一个文本，
	 * 
	 * @param pMsg
	 */
	protected void showLongToast(String pMsg) {

		// 解决重复点击大量弹Toast问题。
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}

		try {
			// String form of showLongToast(int), with the same placement and cancel behaviour.
			mCurrentToast = CustomToast.makeText(this, pMsg, Toast.LENGTH_LONG);
			mCurrentToast.setGravity(Gravity.TOP, mCurrentToast.getXOffset(), 220);
			mCurrentToast.show();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	/**
	 * 屏幕上方短时间弹出一个文本，
	 * 
	 * @param pMsg
	 */
	protected void showShortToast(String pMsg) {
		// Cancels the previous toast for the same reason as the other helpers, then shows pMsg
		// briefly at the top.
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}

		try {
			mCurrentToast = CustomToast.makeText(this, pMsg, Toast.LENGTH_SHORT);
			mCurrentToast.setGravity(Gravity.TOP, mCurrentToast.getXOffset(), 220);
			mCurrentToast.show();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}
}
