/*
 * Serves as a base activity that wraps each subclass layout in a swipe-to-close container holding
 * an action bar and a loading area. It also picks enter and exit transitions from an
 * "animationType" intent extra, makes the status bar translucent with a transparent tint, and
 * reports resume and pause to the Umeng analytics and JPush SDKs. Both standard setContentView
 * overloads end in setContentView(View, params). That method inflates xrz_base_layout, hooks the
 * swipe gesture to finish() unless the class is on blackList, and places the subclass view inside
 * loadingLayout. Toast helpers share one mCurrentToast, cancelling it before each new toast.
 */
package com.ralrazo.storm.baseframework;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ralrazo.storm.baseframework.interfaces.RefreshNoticeInterface;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.manager.customview.toast.CustomToast;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.SystemBarTintManager;
import com.ralrazo.storm.widget.swipeback.SildingFinishLayout;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.mine.FavouriteFragmentActivity;
import com.obvirex.xrzgp.view.ActionBarLayout;
import com.obvirex.xrzgp.view.XrzLoadingLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class XrzBaseFragmentActivity extends FragmentActivity {
	private List<RefreshNoticeInterface> noticeList = new ArrayList<RefreshNoticeInterface>();
	private int animationType = 0;
	/**
	 * These fields are public and stay null until a setContentView overload fills them;
	 * tintManager is filled in onCreate.
	 */
	public SildingFinishLayout sildingFinishLayout;
	public ActionBarLayout actionBarLayout;
	public XrzLoadingLayout loadingLayout;
	public SystemBarTintManager tintManager;

	// Activities that must not be closed by the swipe gesture
	private static List<String> blackList = new ArrayList<String>();
	static {
		// Matched by exact runtime class name, so a subclass of a listed activity is not covered.
		blackList.add(XrzMainFragmentActivity.class.getName());
		blackList.add(FavouriteFragmentActivity.class.getName());
	}

	protected Toast mCurrentToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// StrictMode is set before super.onCreate so it is active for the rest of creation. The VM
		// policy is process-wide and is replaced each time any subclass is created.
		initStrictMode();
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		
		animationType = getIntent().getIntExtra("animationType", 0);
		LogUtil.i("XrzBaseFragmentActivity startActivityForResult animationType:" + animationType);
		// Type 0 pairs in_from_right with no_alpha, type 2 sets no exit animation, and FADE, ZOOM
		// and SCALE_IN fall through with no override.
		if (animationType == BaseFragmentActivity.ANI_SWITCH_SLIDE_FROM_RIGHT) {
			overridePendingTransition(R.anim.in_from_right, R.anim.no_alpha);
		} else if (animationType == BaseFragmentActivity.ANI_SWITCH_SLIDE_ON_TOP) {
			overridePendingTransition(R.animator.push_up_in_cycle, 0);
		} else if (animationType == BaseFragmentActivity.ANI_SWITCH_SLIDE_FROM_LEFT) {
			overridePendingTransition(R.anim.in_from_left, 0);
		} else if (animationType == BaseFragmentActivity.ANI_SWITCH_SLIDE_ON_BOTTOM) {
			overridePendingTransition(R.anim.translate_from_offscreen_into_bottom, 0);
		}

		// On KITKAT (API 19) and above, the status bar is made translucent and tinted with the
		// transparent color resource.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.transparent);// 设置状态栏背景
		tintManager.setStatusBarDarkMode(false, this);

	}

	@SuppressLint("NewApi")
	private void initStrictMode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
					.detectNetwork().penaltyLog().build());
			StrictMode.VmPolicy.Builder vmBuilder = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
					.penaltyLog();
			// penaltyDeath applies only in debuggable builds: there a leaked SQLite object kills
			// the process, while other builds only log it.
			if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				vmBuilder.penaltyDeath();
			}
			StrictMode.setVmPolicy(vmBuilder.build());

		}
	}

	@TargetApi(19)
	protected void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Sets or clears only the translucent-status bit; setAttributes then applies the
			// changed params to the window.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		View parent_view = LayoutInflater.from(this).inflate(R.layout.xrz_base_layout, null);
		sildingFinishLayout = (SildingFinishLayout) parent_view.findViewById(R.id.sildingFinishLayout);
		// Listed classes get the swipe disabled. Others finish on swipe with animationType set to
		// -1, so finish() takes its fade_out_fast branch.
		if (blackList.contains(this.getClass().getName())) {
			sildingFinishLayout.setXrzSilding(false);
		} else {
			sildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

				@Override
				public void onSildingFinish() {
					animationType = -1;
					finish();
				}
			});
		}
		actionBarLayout = (ActionBarLayout) parent_view.findViewById(R.id.actionBarLayout);
		loadingLayout = (XrzLoadingLayout) parent_view.findViewById(R.id.loadingLayout);
		// Null params, as passed by setContentView(View), make the subclass view fill
		// loadingLayout.
		if (null == params) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		}
		loadingLayout.addView(view, params);
		super.setContentView(parent_view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated with no parent, so the layout root's own layout_ attributes are ignored and the
		// view is later added MATCH_PARENT in both directions.
		View view = LayoutInflater.from(this).inflate(layoutResID, null);
		setContentView(view);
	}

	public void setContentView(int layoutResID, boolean isCustomActionbar) {
		// Sets the layout with no wrapper, so the layout itself must contain a view with id
		// sildingFinishLayout, which is used right away. actionBarLayout is not looked up on this
		// path.
		super.setContentView(layoutResID);
		sildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
		if (blackList.contains(this.getClass().getName())) {
			sildingFinishLayout.setXrzSilding(false);
		} else {
			sildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
				@Override
				public void onSildingFinish() {
					animationType = -1;
					finish();
				}
			});
		}
		loadingLayout = (XrzLoadingLayout) findViewById(R.id.loadingLayout);

	}

	@Override
	public void setContentView(View view) {
		// Routes through setContentView(View, params) with null params, so the view is wrapped and
		// filled MATCH_PARENT.
		setContentView(view, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	public void finish() {
		// super.finish() must run before overridePendingTransition for the override to apply.
		// Unlike finish(int, int), this does not cancel mCurrentToast.
		super.finish();
		LogUtil.i("XrzBaseFragmentActivity finish animationType:" + animationType);
		// Types 0, 1 and 2 all leave to the right and type 7 slides out the bottom. Every other
		// value, including -1 from a swipe, fades out fast.
		if (animationType == BaseFragmentActivity.ANI_SWITCH_SLIDE_FROM_RIGHT) {
			overridePendingTransition(0, R.anim.out_to_right);
		} else if (animationType == BaseFragmentActivity.ANI_SWITCH_SLIDE_ON_TOP
				|| animationType == BaseFragmentActivity.ANI_SWITCH_SLIDE_FROM_LEFT) {
			overridePendingTransition(0, R.anim.out_to_right);
		} else if (animationType == BaseFragmentActivity.ANI_SWITCH_SLIDE_ON_BOTTOM) {
			overridePendingTransition(0, R.anim.translate_offscreen_from_bottom);
		} else {
			overridePendingTransition(0, R.anim.fade_out_fast);
		}

	}

	/**
	 * Shows at the toast's default position, unlike showShortToast, which pins it near the top.
	 * The previous toast is cancelled first, so only one shows.
	 */
	public void showToast(String pMsg) {
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}

		try {
			mCurrentToast = CustomToast.makeText(this, pMsg, Toast.LENGTH_SHORT);
			mCurrentToast.show();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	public void showToast(int pResId) {
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}

		try {
			mCurrentToast = CustomToast.makeText(this, pResId, Toast.LENGTH_SHORT);
			mCurrentToast.show();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	/**
	 * 注册数据刷新类
	 */
	public void registerRefreshNotice(RefreshNoticeInterface instance) {
		noticeList.add(instance);
	}

	/**
	 * 反注册数据刷新类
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
		// Calls listeners in registration order, on the calling thread; a listener registered
		// twice is notified twice.
		for (RefreshNoticeInterface instance : noticeList) {
			instance.notiyDataRefresh();
		}
	}

	/**
	 * 
	 * @param inAni
	 *            动画资源id
	 * @param outAni
	 *            动画资源id
	 */
	public void finish(int inAni, int outAni) {
		// Cancels the toast, then finishes with the caller's animation resources and ignores
		// animationType. Passing 0 means no animation for that side.
		try {
			if (mCurrentToast != null)
				mCurrentToast.cancel();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}

		super.finish();
		overridePendingTransition(inAni, outAni);
	}

	/**
	 * 屏幕上方短时间弹出一个文本，
	 * 
	 * @param pMsg
	 */
	protected void showShortToast(String pMsg) {
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		} 

		try {
			mCurrentToast = CustomToast.makeText(this, pMsg, Toast.LENGTH_SHORT);
			// Places the toast at the top, 220 pixels down, keeping the x offset set by
			// CustomToast.makeText.
			mCurrentToast.setGravity(Gravity.TOP, mCurrentToast.getXOffset(), 220);
			mCurrentToast.show();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

}
