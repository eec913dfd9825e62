/*
 * Base support-library fragment that mirrors the activity base: every lifecycle callback is
 * logged, onCreate reinstalls StrictMode and refreshes DeviceManager.IS_ONLINE, and onResume and
 * onPause report page start and end to MobclickAgent. Toasts go through the single mCurrentToast,
 * which is cancelled before each new one and again in onDestroy and onDetach. String toasts are
 * placed near the top of the screen, and a short string toast is dropped when the host
 * XrzMainFragmentActivity has another fragment current. onDetach also clears the private child
 * fragment manager by reflection.
 */
package com.ralrazo.storm.baseframework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.manager.customview.toast.CustomToast;
import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.multithread.ThreadUtils;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

/**
 * fragment 基础类
 * 
 */
public class BaseFragment extends Fragment {

	public static final String	KEY_POSITION		= "key_position";
	/**
	 * Main-thread handler for subclasses to post UI work to.
	 */
	protected final Handler		mHandler			= ThreadUtils.getMainThreadHandler();
	/**
	 * Holds only the latest toast shown by the helpers below, so each new one can cancel the
	 * previous.
	 */
	protected Toast				mCurrentToast;

	@Override
	public void onAttach(final Activity activity) {
		Log.d("lifecycle", getClass().getSimpleName() + "-----onAttach()");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The same StrictMode policies as BaseActivity are installed again, and the process-wide
		// VM policy includes penaltyDeath in debuggable builds.
		initStrictMode();
		Log.d("lifecycle", getClass().getSimpleName() + "-----onCreate()");
		super.onCreate(savedInstanceState);
		// 判断网络情况
		DeviceManager.IS_ONLINE = NetworkHttpUtils.isOpenNetwork(this.getActivity());
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		Log.d("lifecycle", getClass().getSimpleName() + "-----onCreateView()");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		Log.d("lifecycle", getClass().getSimpleName() + "-----onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		Log.d("lifecycle", getClass().getSimpleName() + "-----onViewCreated()");
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStart() {
		Log.d("lifecycle", getClass().getSimpleName() + "-----onStart()");
		super.onStart();
	}

	@Override
	public void onResume() {
		Log.d("lifecycle", getClass().getSimpleName() + "-----onResume()");
		super.onResume();
		// The page name is the runtime subclass name, so each fragment is counted on its own;
		// onPause ends the same name.
		MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
	}

	@Override
	public void onPause() {
		Log.d("lifecycle", getClass().getSimpleName() + "-----onPause()");
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		Log.d("lifecycle", getClass().getSimpleName() + "-----onStop()");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		Log.d("lifecycle", getClass().getSimpleName() + "-----onDestroyView()");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Cancels any pending toast so it does not stay visible after this fragment is destroyed;
		// onDetach repeats the cancel.
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}
		Log.d("lifecycle", getClass().getSimpleName() + "-----onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		Log.d("lifecycle", getClass().getSimpleName() + "-----onDetach()");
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
		Log.d("lifecycle", getClass().getSimpleName() + "-----onDetach()");
		super.onDetach();

		try {
			// Clearing this private field after super.onDetach makes a later
			// getChildFragmentManager build a new child manager instead of reusing the one tied to
			// the detached activity. If the field is not found or cannot be written, the exception
			// is only logged and detach still completes.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			LogUtil.e(e.getMessage(), e);
		} catch (IllegalAccessException e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	protected void showLongToast(final int pResId) {
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}
		try {
			// Resource-id toasts keep the placement CustomToast gives them; only the string
			// variants move the toast to the top.
			mCurrentToast = CustomToast.makeText(getActivity(), pResId, Toast.LENGTH_LONG);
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
			mCurrentToast = CustomToast.makeText(getActivity(), pResId, Toast.LENGTH_SHORT);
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
			mCurrentToast = CustomToast.makeText(getActivity(), pMsg, Toast.LENGTH_LONG);
			// Keeps the existing horizontal offset and places the toast 220 pixels below the top
			// edge.
			mCurrentToast.setGravity(Gravity.TOP, mCurrentToast.getXOffset(), 220);
			mCurrentToast.show();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	public void showShortToast(final String pMsg) {
		if (mCurrentToast != null) {
			mCurrentToast.cancel();
		}

		// Inside XrzMainFragmentActivity a fragment that is not the current one shows nothing; the
		// earlier toast has already been cancelled by then. In any other host activity the toast
		// is shown.
		if (getActivity() instanceof XrzMainFragmentActivity) {
			XrzMainFragmentActivity rootActivity = (XrzMainFragmentActivity) getActivity();
			if (rootActivity.getCurrnetFragment() != this) {
				// 不是当前的Fragment 则不进行toas
				return;
			}
		}
		try {
			mCurrentToast = CustomToast.makeText(getActivity(), pMsg, Toast.LENGTH_SHORT);
			mCurrentToast.setGravity(Gravity.TOP, mCurrentToast.getXOffset(), 220);
			mCurrentToast.show();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	@SuppressLint("NewApi")
	private void initStrictMode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
					.detectNetwork().penaltyLog().build());
			StrictMode.VmPolicy.Builder vmBuilder = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
					.penaltyLog();
			// getActivity() is normally set because onAttach precedes onCreate; if it were null,
			// the VM policy would be installed without penaltyDeath.
			if (getActivity() != null
					&& (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				vmBuilder.penaltyDeath();
			}
			StrictMode.setVmPolicy(vmBuilder.build());
		}
	}
}
