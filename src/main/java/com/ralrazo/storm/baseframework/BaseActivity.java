/*
 * Shared base for the app's activities, keeping window setup, lifecycle logging, analytics and
 * push callbacks, and toast handling in one place. onCreate installs StrictMode, removes the title
 * bar, plays the slide-in transition, records network state in DeviceManager.IS_ONLINE and tints a
 * translucent status bar. onResume and onPause report the page to MobclickAgent and JPushInterface
 * in matching pairs. The four toast helpers share mCurrentToast, which finish and onDestroy
 * cancel, and a trim level above 70 closes the screen.
 */
package com.ralrazo.storm.baseframework;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.ComponentCallbacks2;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ralrazo.storm.manager.customview.dialog.FragmentResult;
import com.ralrazo.storm.manager.customview.toast.CustomToast;
import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.multithread.ThreadUtils;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.SystemBarTintManager;
import com.obvirex.xrzgp.R;
import com.umeng.analytics.MobclickAgent;

/**
 * ActivityBase
 */
public class BaseActivity extends Activity implements FragmentResult {
	/**
	 * Main-thread handler that subclasses can post UI work to.
	 */
	protected final Handler	mHandler			= ThreadUtils.getMainThreadHandler();
	/**
	 * Holds only the most recent toast from the helpers below; each helper cancels it before
	 * replacing it, so a new message hides the old one at once.
	 */
	protected Toast			mCurrentToast;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		Log.d("lifecycle", getClass().getSimpleName() + " onCreate() invoked!!");
		// The policy is installed before super.onCreate so that disk and network access in the
		// rest of creation is also reported. In debuggable builds the VM policy uses penaltyDeath,
		// so a leaked SQLite object kills the process.
		initStrictMode();
		super.onCreate(savedInstanceState);
		// Runs before any subclass calls setContentView after super.onCreate, which is when a
		// window feature may still be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (isSlideIn()) {
			// Entry animation for the activity being opened; returning false from isSlideIn skips
			// both this and the exit animation in finish.
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
		// 判断网络情况
		DeviceManager.IS_ONLINE = NetworkHttpUtils.isOpenNetwork(this);

		//半透明化状态栏
		if (Build.VERSION.SDK_INT >= 19) {
			// FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep an opaque status
			// bar while the tint calls below still run.
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// enable status bar tint
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.app_red_headerbg);
		// 状态栏字体不使用深色模式
		tintManager.setStatusBarDarkMode(false, this);
	}

	@Override
	protected void onStart() {
		Log.d("lifecycle", getClass().getSimpleName() + " onStart() invoked!!");
		super.onStart();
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
		// Each call here is paired with its counterpart in onPause; the page name is the runtime
		// subclass name, so every screen is reported separately.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		Log.d("lifecycle", getClass().getSimpleName() + " onPause() invoked!!");
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		JPushInterface.onPause(this);
	}

	@Override
	protected void onStop() {
		Log.d("lifecycle", getClass().getSimpleName() + " onStop() invoked!!");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.d("lifecycle", getClass().getSimpleName() + " onDestroy() invoked!!");
		// Cancels a pending toast so it does not remain on screen after this activity is gone.
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Same toast clean-up as finish, but calls super.finish directly, so no exit animation is
	 * overridden.
	 */
	public void defaultFinish() {
		try {
			/** 防止有一些提示正在显示，退出页面不需要显示了 */
			if (mCurrentToast != null) {
				try {
					mCurrentToast.cancel();
				} catch (Exception e) {
					LogUtil.e(e.getMessage(), e);
				}
			}
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
		super.finish();
	}

	@Override
	public void finish() {
		try {
			/** 防止有一些提示正在显示，退出页面不需要显示了 */
			if (mCurrentToast != null) {
				try {
					mCurrentToast.cancel();
				} catch (Exception e) {
					LogUtil.e(e.getMessage(), e);
				}
			}
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
		super.finish();
		if (isSlideIn()) {
			// Set after super.finish so the reversed slide applies to this activity's exit.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}

	protected void showLongToast(final int pResId) {
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}
		try {
			mCurrentToast = CustomToast.makeText(this, pResId, Toast.LENGTH_LONG);
			mCurrentToast.show();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	protected void showShortToast(final int pResId) {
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

	protected void showLongToast(final String pMsg) {
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}
		try {
			mCurrentToast = CustomToast.makeText(this, pMsg, Toast.LENGTH_LONG);
			mCurrentToast.show();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	protected void showShortToast(final String pMsg) {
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

	/**
	 * Hook that subclasses override; true means both the enter and exit slide animations are used.
	 */
	protected boolean isSlideIn() {
		return true;
	}

	@SuppressLint("NewApi")
	private void initStrictMode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The thread policy applies to the calling main thread and the VM policy to the whole
			// process; each new activity replaces both with the same settings.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
					.detectNetwork().penaltyLog().build());
			StrictMode.VmPolicy.Builder vmBuilder = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
					.penaltyLog();
			if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				vmBuilder.penaltyDeath();
			}
			StrictMode.setVmPolicy(vmBuilder.build());
		}
	}

	@Override
	public boolean onFragmentResult(final int requestCode, final int resultCode, final Object data) {
		return false;
	}

	/**
	 * 记录内存裁剪等级，等级高于70时结束当前页面
	 */
	@Override
	@SuppressLint("NewApi")
	public void onTrimMemory(final int level) {

		// The chain only maps known constants to their values for logging; e.g.
		// TRIM_MEMORY_MODERATE logs "trim level = 60" and any unlisted level logs its raw number.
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

		// Of the listed levels only TRIM_MEMORY_COMPLETE (80) is above 70, so level 80 closes this
		// screen while 60 does not. super.finish bypasses the override, so the toast is not
		// cancelled and no exit animation is set.
		if (level > 70) {
			LogUtil.e("on trimMemory and finish self");
			super.finish();
		}
		super.onTrimMemory(level);
	}

	/**
	 * 设置状态栏背景状态
	 *
	 * @param on
	 */
	@TargetApi(19)
	protected void setTranslucentStatus(final boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets the translucent bit and AND with its complement clears it, leaving other
			// window flags unchanged; setAttributes then applies the edited params.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
