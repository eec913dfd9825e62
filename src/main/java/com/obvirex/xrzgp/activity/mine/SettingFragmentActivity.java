/*
 * Settings screen with rows for push-message settings, checking for a new version, rating the app
 * in the market, an about page, a service agreement page and logging out. An update descriptor may
 * arrive in the launching intent. If present, the version row acts on it directly. Otherwise a tap
 * fetches one over HTTP on a background task, whose result is stored in tempUpdateJs and opens one
 * of the update dialogs. Logging out calls the server first, and only on success clears stored
 * sync markers, local optional-item rows and the cached entry, then resets login state while
 * keeping the user id.
 */
package com.obvirex.xrzgp.activity.mine;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.controller.activity.tab4.about.AboutActivity;
import com.ralrazo.storm.controller.service.UpdateAppService;
import com.ralrazo.storm.entity.UpdateJs;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.customview.dialog.CustomDialog;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.https.CNHttpHelper;
import com.ralrazo.storm.manager.multithread.AsyncTaskExecutor;
import com.ralrazo.storm.manager.util.AppInfoUtils;
import com.ralrazo.storm.manager.util.DateUtils;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.DownloadManager;
import com.ralrazo.storm.manager.util.FastjsonUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.activity.message.SettingMessageFragmentActivity;
import com.obvirex.xrzgp.cache.a_cache_thirty.ACache;
import com.ralrazo.storm.manager.cache.CacheKey;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.impl.Login.LoginManager;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;
import com.obvirex.xrzgp.utils.HttpUtils;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 设置页面
 */
public class SettingFragmentActivity extends ZCXrzBaseFragmentActivity implements View.OnClickListener {


	private View jPush_controll_layout;
	private BaseApplication myApplication;
	private View check_newversion_rl;
	private View score_us_rl;
	private View about_us_rl;
	private View about_us_xy;

	private AppXrzUser mxrzUser;
	private LinearLayout log_off_lay;

	private TextView newversion_tips_tx;
	/**
	 * Update descriptor from the launching intent, replaced by every non-null result of
	 * UpdateAppTask; the version row, initData and the download failure dialog all read it.
	 */
	private UpdateJs tempUpdateJs;
	private ConfigManager config;
	private TextView tv_jpush_new;

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_setting_layout);

		mxrzUser = AppXrzUser.getInstance(this);
		mxrzUser.readLocalProperties(this);

		myApplication = (BaseApplication) getApplication();
		config = new ConfigManager(this);
		initParams();
		initActionBar();
		initView();
		initData();
	}

	private void initParams() {
		// Null when the launcher passed nothing under this key, in which case a tap on the version
		// row starts a network check instead of acting on a known result.
		tempUpdateJs = (UpdateJs) getIntent().getParcelableExtra("key_updata_app_umeng_js");
	}

	private void initActionBar() {
		View actionbar_back_layout = actionBarLayout.getActionbar_back_layout();
		TextView tv_actiobar_title = actionBarLayout.getActionbar_title();
		tv_actiobar_title.setText(getResources().getString(R.string.actionbar_title_setting));

	}

	private void initView() {

		tv_jpush_new = (TextView) findViewById(R.id.tv_jpush_new);
		// A stored value of 30 or more marks the push-settings row as already visited, so its
		// badge stays hidden; the click handler writes exactly 30, so one visit hides it for good.
		if (config.getIntValue("config_new_click_jpush") >= 30) {
			tv_jpush_new.setVisibility(View.GONE);
		} else {
			tv_jpush_new.setVisibility(View.VISIBLE);
		}

		jPush_controll_layout = (View) findViewById(R.id.jPush_controll_layout);
		jPush_controll_layout.setOnClickListener(this);
		check_newversion_rl = (View) findViewById(R.id.check_newversion_rl);
		check_newversion_rl.setOnClickListener(this);
		score_us_rl = (View) findViewById(R.id.score_us_rl);
		score_us_rl.setOnClickListener(this);
		about_us_rl = (View) findViewById(R.id.about_us_rl);
		about_us_rl.setOnClickListener(this);
		about_us_xy = (View) findViewById(R.id.about_us_xy);
		about_us_xy.setOnClickListener(this);
		// 注销账号
		log_off_lay = (LinearLayout) findViewById(R.id.log_off_lay);
		log_off_lay.setOnClickListener(this);
		newversion_tips_tx = (TextView) findViewById(R.id.newversion_tips_tx);
	}

	private void initData() {
		// Only the string "1" counts as an available upgrade; with no descriptor, or any other
		// value, the row shows the no-update text.
		if (tempUpdateJs != null && tempUpdateJs.isUpgrade.equals("1")) {
			newversion_tips_tx.setText(getResources().getString(R.string.update_hasUpdate));
		} else {
			newversion_tips_tx.setText(getResources().getString(R.string.update_noneUpdate));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Login state is re-read on each resume, not just in onCreate, so coming back from another
		// screen updates the logout row without recreating the activity.
		mxrzUser = AppXrzUser.getInstance(this);
		mxrzUser.readLocalProperties(this);
		boolean isLoginFlag = false;
		if (StringUtil.isNotEmpty(mxrzUser.loginFlag)) {
			if (mxrzUser.loginFlag.equals("yes")) {
				log_off_lay.setVisibility(View.VISIBLE);
				isLoginFlag = true;
			}
		}
		// Any flag other than "yes", including an empty one, hides the logout row, so it only
		// shows for a logged-in user.
		if (!isLoginFlag) {
			log_off_lay.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.jPush_controll_layout:

			UmengUtils.onEvent(this, "My_Setting", "My_Setting_type", "MSetting");

			// Writes the threshold that initView tests, so the badge stays hidden on later visits
			// as well as now.
			config.setIntValue("config_new_click_jpush", 30);
			tv_jpush_new.setVisibility(View.GONE);
			Intent intent_setting_message = new Intent(this, SettingMessageFragmentActivity.class);
			startActivity(intent_setting_message);
			break;
		case R.id.check_newversion_rl:
			MobclickAgent.onEvent(this, "mine_check_version");

			// Read once into a local; when null, a network check starts and the tap returns, with
			// its outcome shown later through a dialog or toast rather than here.
			UpdateJs ujs = tempUpdateJs;
			if (ujs == null) {
				checkUpdate();
				return;
			}
			if ("1".equals(ujs.isUpgrade)) {
				downLoadApk(ujs);
			} else {
				ToastUtil.showShortMsg(getResources().getString(R.string.update_noneUpdate));
			}
			break;
		case R.id.score_us_rl:

			UmengUtils.onEvent(this, "My_Setting", "My_Setting_type", "Score");

			String mAddress = "market://details?id=" + this.getPackageName();
			Intent marketIntent = new Intent("android.intent.action.VIEW");
			marketIntent.setData(Uri.parse(mAddress));
			startActivity(marketIntent);
			break;
		case R.id.about_us_rl:
			UmengUtils.onEvent(this, "My_Setting", "My_Setting_type", "aboutus");
			Intent intent = new Intent(this, AboutActivity.class);
			this.startActivity(intent);
			break;
		case R.id.about_us_xy:
			UmengUtils.onEvent(this, "My_Setting", "My_Setting_type", "agreement");
			// The current time is appended as readTime, so each open requests a URL with a
			// different query string.
			IntentUtils.startWebViewActivity(this, "服务协议 - 仙人掌", "http://ocs.example/app/html/agreements.html"
					+ "?readTime=" + DateUtils.getyyyyMMddHHmmss(Calendar.getInstance()), false);
			break;
		case R.id.log_off_lay:
			UmengUtils.onEvent(this, "My_Setting", "My_Setting_type", "Logout");
			// Connectivity is checked first, so no request or loading dialog starts while offline;
			// the user only gets a toast.
			if (DeviceManager.IS_ONLINE) {
				loadingLayout.showDialog();
				// The loading dialog shown above is dismissed in this handler's onFinish rather
				// than in the success or failure branches.
				HttpUtils.getInstance().fastLogin(SettingFragmentActivity.this, true, new BaseHttpResponseHandler(-1L) {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						super.onSuccess(statusCode, headers, responseString);
						ConfigManager config = new ConfigManager(SettingFragmentActivity.this);
						config.clearAlertCombination();
						// Each modified-since value is set to null, and the optional-item table
						// and its cache entry are cleared below, so none of the logged-out
						// account's local state remains.
						config.setStringValue("allinfo_modified-since", null);
						config.setStringValue("comment_modified-since", null);
						config.setStringValue("viewpoint_modified-since", null);
						config.setStringValue("optionalinfo_modified-since", null);

						DbManager.OptionalManager op = DbManager.OptionalManager.getInstance(SettingFragmentActivity.this);
						op.deleteAll();

						log_off_lay.setVisibility(View.GONE);

						ACache acache = ACache.get(SettingFragmentActivity.this);
						acache.remove(CacheKey.INFO_OPTIONAL.toString());
						AppXrzUser mxrzUser = AppXrzUser.getInstance(SettingFragmentActivity.this);
						// The user id is read before loginFail and written back and saved
						// afterwards, so the device keeps the same id whatever loginFail resets.
						String userId = mxrzUser.userId;
						LoginManager.loginFail(SettingFragmentActivity.this);
						mxrzUser.userId = userId;
						mxrzUser.saveInstance(SettingFragmentActivity.this);
						ToastUtil.showShortMsg("注销登录成功！");
						// Starts an optional-item sync tagged for the tab fragment once local data
						// is cleared, then closes the settings screen.
						BusinessManager.syncOptionalForDb(SettingFragmentActivity.this, "Tabbar4Fragment", null);
						SettingFragmentActivity.this.finish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						ToastUtil.showShortMsg("注销登录失败！");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						loadingLayout.dismissDialog();
					}
				});
			} else {
				ToastUtil.showShortMsg("请检查网络连接！");
			}
			break;
		default:
			break;
		}
	}

	public void checkUpdate() {
		// Status text stays until a result arrives; UpdateAppTask reports through dialogs and
		// toasts and does not reset this label.
		newversion_tips_tx.setText("正在检测版本更新");
		mxrzUser = AppXrzUser.getInstance(SettingFragmentActivity.this);
		mxrzUser.readLocalProperties(SettingFragmentActivity.this);

		try {

			// Query carries client 1, the app version, the device id, the stored user id and this
			// class's simple name as the page.
			String url = "https://app.example/xrz-app-web//system/upgrade.json" + "?client=" + 1 + "&version=" + BaseApplication.getAppVersionName() + "&clientId="
					+ AppInfoUtils.getDevicesId(SettingFragmentActivity.this) + "&userId=" + mxrzUser.userId + "&page="
					+ getClass().getSimpleName();
			// The current time in milliseconds is passed as the task name; the URL is the only
			// parameter and reaches doInBackground as params[0].
			AsyncTaskExecutor.executeConcurrently(new UpdateAppTask(String.valueOf(System.currentTimeMillis())), new String[] { url });

		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	/**
	 * Registers the given user id together with the push registration id; if the JSON reply
	 * contains userId, that id replaces the stored one, and onPostExecute then starts the
	 * optional-item sync on the UI thread.
	 */
	private class RegisterUserIdTask extends AsyncTask<String, Integer, String> {
		private String userId;

		public RegisterUserIdTask(String userId) {
			this.userId = userId;
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				mxrzUser = AppXrzUser.getInstance(SettingFragmentActivity.this);
				mxrzUser.readLocalProperties(SettingFragmentActivity.this);

				result = CNHttpHelper.getHttp("https://app.example/xrz-app-web//user/login/fastLogin.json" + "?client=" + 1 + "&version=" + BaseApplication.getAppVersionName()
						+ "&clientId=" + AppInfoUtils.getDevicesId(SettingFragmentActivity.this) + "&userId=" + userId + "&registrationID="
						+ JPushInterface.getRegistrationID(SettingFragmentActivity.this));
				JSONObject jo;
				// The reply is parsed once to test for userId and again to read it; any parse
				// error is only logged, and the raw reply is still returned.
				if (result != null && new JSONObject(result).has("userId")) {

					try {
						jo = new JSONObject(result);
						mxrzUser.userId = jo.getString("userId");
						mxrzUser.saveInstance(SettingFragmentActivity.this);
					} catch (Exception e) {
						LogUtil.e(e.getMessage(), e);
					}
				}
			} catch (Exception e) {
				LogUtil.e(e.getMessage(), e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			BusinessManager.syncOptionalForDb(SettingFragmentActivity.this, "Tabbar4Fragment", null);
		}

	}

	/**
	 * Fetches and parses the update descriptor off the UI thread, then picks the dialog or toast
	 * on the UI thread from its code, isUpgrade and force fields.
	 */
	private class UpdateAppTask extends AsyncTask<String, Integer, UpdateJs> {
		private String name;

		public UpdateAppTask(String name) {
			this.name = name;
		}

		@Override
		protected UpdateJs doInBackground(String... params) {
			String result = null;
			UpdateJs ujs = null;
			try {
				// A failed request only logs, leaving result null, so the task returns null and
				// onPostExecute shows the network failure toast.
				result = CNHttpHelper.getHttp(params[0]);
			} catch (Exception e) {
				LogUtil.e(e.getMessage(), e);
			}

			if (result != null) {
				try {
					// If parsing throws, the error is logged and ujs stays null; reading code on a
					// null parse result also throws here, so that case also returns null.
					ujs = FastjsonUtil.getObject(result, UpdateJs.class);
					int code = ujs.code;
				} catch (Exception e) {
					LogUtil.e(e.getMessage(), e);
				}

			}
			return ujs;
		}

		@Override
		protected void onPostExecute(UpdateJs ujs) {
			// Cancels any toast still showing before reporting this outcome, so messages from
			// repeated checks do not queue up.
			if (mCurrentToast != null) {
				mCurrentToast.cancel();
			}
			if (ujs != null) {
				// Stored even when code is non-zero, so the next tap on the version row reuses
				// this descriptor instead of checking again.
				tempUpdateJs = ujs;
				// For example, code 0 with isUpgrade "1" and force "1" opens the forced dialog;
				// code 0 with isUpgrade "0" or empty reports the latest version; any other code
				// reports a failed request.
				if (ujs.code == 0) {
					if (StringUtil.isNotEmpty(ujs.isUpgrade)) {
						if (ujs.isUpgrade.equals("1")) {
							if ("1".equals(ujs.force)) {
								apkForceUpdateInfoDialog(ujs);
							} else {
								apkUpdateInfoDialog(ujs);
							}
						} else {
							showToast("当前已是最新版本");
						}
					} else {
						showToast("当前已是最新版本");
					}

				} else {
					showToast("请求失败,请重试");
				}

			} else {
				showToast("网络请求失败,请重试");
			}
		}
	}

	private void apkUpdateInfoDialog(final UpdateJs ujs) {
		Activity activity = this;
		try {
			while (activity.getParent() != null) {
				activity = activity.getParent();
			}
			// Title joins the version to the upgrade label and the body is the change log; confirm
			// starts the download, and both buttons record an analytics event.
			CustomDialog.showSelectDialog(SettingFragmentActivity.this, "版本升级" + ujs.version, ujs.changeLog, "立即升级", "以后再说",
					new CustomDialog.DialogClickListener() {

						@Override
						public void confirm() {
							downLoadApk(ujs);
							MobclickAgent.onEvent(SettingFragmentActivity.this, "main_update_confirm");

						}

						@Override
						public void cancel() {
							MobclickAgent.onEvent(SettingFragmentActivity.this, "main_update_cancel");
						}
					});
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	/**
	 * 强制更新
	 * 
	 * @param ujs
	 */
	private void apkForceUpdateInfoDialog(final UpdateJs ujs) {
		Activity activity = this;
		try {
			while (activity.getParent() != null) {
				activity = activity.getParent();
			}
			// Forced variant: the first button downloads here, the second starts UpdateAppService
			// with the descriptor under the VersionInfo extra, so neither button leaves the update
			// skipped.
			CustomDialog.showSelectDialog(SettingFragmentActivity.this, "版本升级" + ujs.version, ujs.changeLog, "高速更新", "后台更新",
					new CustomDialog.DialogClickListener() {

						@Override
						public void confirm() {
							downLoadApk(ujs);
						}

						@Override
						public void cancel() {
							Intent updateIntent = new Intent(SettingFragmentActivity.this, UpdateAppService.class);
							updateIntent.putExtra("VersionInfo", ujs);
							startService(updateIntent);
						}
					});
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	private void apkUpdateErrorDialog(final UpdateJs ujs) {
		Activity activity = this;
		try {
			while (activity.getParent() != null) {
				activity = activity.getParent();
			}
			// Shown when a download fails; retry calls downLoadApk again with the same descriptor,
			// and cancel only closes the dialog.
			CustomDialog.showSelectDialog(SettingFragmentActivity.this, "网络异常", "版本升级" + ujs.version + "异常", "重试", "取消",
					new CustomDialog.DialogClickListener() {
						@Override
						public void confirm() {
							downLoadApk(ujs);
						}

						@Override
						public void cancel() {
						}
					});
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	/**
	 * Each call creates its own DownloadManager and downloads pkgUrl with a progress message;
	 * success closes this activity, failure opens the retry dialog built from tempUpdateJs.
	 */
	protected void downLoadApk(UpdateJs ujs) {
		DownloadManager down = new DownloadManager(this);
		down.setDownloadDelegate(new DownloadManager.DownloadEvent() {

			@Override
			public void sucessDownload(int stateCode) {
				finish();
			}

			@Override
			public void failedDownload(int stateCode) {
				apkUpdateErrorDialog(tempUpdateJs);
			}
		});
		down.startDownload("正在下载，请稍候...", ujs.pkgUrl);
	}
}
