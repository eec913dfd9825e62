/*
 * Launch screen: it shows a full-screen splash, refreshes the saved start-page data and image in
 * the background, and then moves on through one shared runnable posted on the main-thread handler.
 * Users with a saved userId wait a fixed 2000 ms. For others, an optional list is fetched and
 * stored in the database first; once that request finishes, the delay is cut to whatever remains
 * of 2000 ms, and a 5000 ms fallback covers a request that never finishes. The next screen is the
 * guide on first launch and the page activity otherwise.
 */
package com.ralrazo.storm.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.controller.activity.common.guide.launch.GuideActivity;
import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.manager.http.interfaces.HttpOptionalInterface;
import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.multithread.ThreadUtils;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.mine.StartPageRequest;
import com.obvirex.xrzgp.response.mine.StartPagerResponse;
import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

public class StartupScreenActivity extends FragmentActivity {

	// 初始页显示开始时间
	private static final long START_TIME = 2000;
	/**
	 * Upper bound on how long a launch without a userId waits for the optional-list request before
	 * moving on.
	 */
	private static final long REQUEST_START_TIME = 5000;

	private BaseApplication myApplication;
	private AppXrzUser mxrzUser;
	protected final Handler mHandler = ThreadUtils.getMainThreadHandler();

	/**
	 * Kept as one instance so removeCallbacks in onFinish and onBackPressed can cancel any pending
	 * post of it.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			goNextActivity();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d("debug", "fontscale = " + getResources().getConfiguration().fontScale);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.xrz_startup_screen);

		// 广告
		String json = "";
		// The saved start-page entry is overwritten before the request, so only a successful
		// response with code 0 writes fresh data back.
		new ConfigManager(this).setStringValue("key_app_start_pager", json);
		new StartPageRequest(this, DisplayUtil.getImageBestWH(this)).startGetNoFastLoginRequest(new ZCBaseHttpResponseHandler<StartPageRequest>(-1L) {

			@Override
			public void onSuccess(StartPageRequest baseRequest) {
				super.onSuccess(baseRequest);
				if (baseRequest != null && baseRequest.getResponseData() != null && baseRequest.getResponseData().getCode() == 0) {
					StartPagerResponse mStartPagerResponse = baseRequest.getResponseData();
					// 记录启动页
					new ConfigManager(StartupScreenActivity.this).setStringValue("key_app_start_pager",
							JsonUtils.toJson(mStartPagerResponse));
					ImageLoaderUtils.getInstance().loadImage(mStartPagerResponse.getImage(), null);
				}
			}
		});

		View channelFrame = findViewById(R.id.frame_channel);
		String channel = DeviceManager.getChannel(this);
		// Compares against the value from DeviceManager.getChannel; the variable is then reused
		// for the UMENG_CHANNEL meta-data value stored in DeviceManager.CHANNEL.
		if (channel.equals("CHANNEL_360_first")) {
			channelFrame.setBackgroundResource(R.drawable.startup_screen_bg_360);
		}

		// 判断是否有网络连接
		DeviceManager.IS_ONLINE = NetworkHttpUtils.isOpenNetwork(this);

		myApplication = (BaseApplication) getApplication();
		mxrzUser = AppXrzUser.getInstance(this);
		mxrzUser.readLocalProperties(this);
		channel = DeviceManager.getAppMetaData(this, "UMENG_CHANNEL");
		DeviceManager.CHANNEL = channel;
		LogUtil.d("debug", "channel = " + channel);
		// A non-empty userId skips the optional-list request and waits the fixed START_TIME.
		if (mxrzUser.userId != null && mxrzUser.userId.length() != 0) {
			mHandler.postDelayed(runnable, START_TIME);
		} else {
			final HttpOptionalInterface httpRequest = new HttpOptionalInterface(
					this, "StartupScreenActivity");
			httpRequest
					.oneKeyRequestNew(new BaseHttpResponseHandler(System.currentTimeMillis()) {
						@Override
						public void onFinish() {
							super.onFinish();
							if (httpRequest.paraserCode == 0) {
								List<OptionalBean> list = httpRequest.getOptionalBeanListData();
								if (list != null && list.size() > 0) {
									DbManager.OptionalManager.getInstance(StartupScreenActivity.this)
											.insert(list);
								}
							}
							// relayTime counts from the handler's getCurrentTime(). For example, a
							// request finishing after 1500 ms cancels the 5000 ms fallback and
							// reposts the runnable after 2000 - 1500 = 500 ms; one finishing after
							// 3000 ms reposts it with a 0 ms delay. At 5000 ms or more, or once
							// the activity is finishing, nothing is changed and the fallback stays
							// in charge.
							long relayTime = System.currentTimeMillis() - getCurrentTime();
							if (relayTime < REQUEST_START_TIME && !StartupScreenActivity.this.isFinishing()) {
								mHandler.removeCallbacks(runnable);
								mHandler.postDelayed(runnable, START_TIME - relayTime >= 0 ? START_TIME
										- relayTime
										: 0);
							}
						}
					});
			// Fallback so the screen still moves on after 5000 ms if the request never finishes.
			mHandler.postDelayed(runnable, REQUEST_START_TIME);
		}
	}


	private void goNextActivity() {
		// An empty saved versionCode is treated as the first launch and leads to the guide;
		// failures opening the page activity are only logged.
		if (StringUtil.isEmpty(mxrzUser.versionCode)) {// 首次启动
			goGuide();
		}else{
			try {
				IntentUtils.startPagerActivity(this);
			} catch (Exception e) {
				LogUtil.e(e.getMessage(), e);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Any exception from the configuration change is swallowed.
		try {
			super.onConfigurationChanged(newConfig);
			LogUtil.d("debug", "fontscale = " + getResources().getConfiguration().fontScale);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics and push onResume calls pair with the onPause calls below.
		MobclickAgent.onResume(this); // 统计时长
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 统计时长
		JPushInterface.onPause(this);
	}

	protected boolean isSlideIn() {
		return false;
	}

	private void goGuide() {
		Intent intent = new Intent(this, GuideActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.no_alpha);
		// Finishing removes the splash from the back stack.
		finish();
	}

	@SuppressWarnings("unused")
	private String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String device_id = tm.getDeviceId();

			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			// The device id falls back to the Wi-Fi MAC and then to ANDROID_ID when empty; any
			// exception makes the method return null.
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onBackPressed() {
		// Cancels the pending navigation; a late onFinish will not repost it because it checks
		// isFinishing.
		mHandler.removeCallbacks(runnable);
		super.onBackPressed();
	}
}
