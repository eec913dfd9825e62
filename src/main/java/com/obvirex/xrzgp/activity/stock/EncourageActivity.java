/*
 * Shows an encourage counter that the user can raise by tapping an image, with an optional path
 * into an app upgrade. Opening the screen requests "stock/follow/encourage.json" with
 * page=encourage and shows the returned count grouped with commas. Each tap adds one locally and
 * sends the same request again, subtracting the one if that request fails. A non-empty msg in a
 * response opens a dialog that starts an upgrade check on a background task; its result leads to
 * an optional or forced update dialog or to a toast. Downloads go through DownloadManager, which
 * closes the screen on success and offers a retry dialog on failure.
 */
package com.obvirex.xrzgp.activity.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.baseframework.BaseHttpResponse;
import com.ralrazo.storm.baseframework.XrzBaseFragmentActivity;
import com.ralrazo.storm.controller.service.UpdateAppService;
import com.ralrazo.storm.entity.UpdateJs;
import com.ralrazo.storm.manager.customview.dialog.CustomDialog;
import com.ralrazo.storm.manager.https.CNHttpHelper;
import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.multithread.AsyncTaskExecutor;
import com.ralrazo.storm.manager.util.AppInfoUtils;
import com.ralrazo.storm.manager.util.DownloadManager;
import com.ralrazo.storm.manager.util.FastjsonUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.model.stock.EncourageResponse;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class EncourageActivity extends XrzBaseFragmentActivity implements View.OnClickListener {
	
	private ImageView img_close;
	private TextView tv_encourage;
	private ImageView img_encourage;
	/**
	 * Last known encourage count; 0 means not yet loaded, and a server response overwrites it only
	 * while it is 0.
	 */
	private int count = 0;
	private AppXrzUser mxrzUser;
	private BaseApplication myApplication;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_encourage_layout);
		this.mxrzUser = AppXrzUser.getInstance(this);
		this.mxrzUser.readLocalProperties(this);
		myApplication = (BaseApplication) getApplication();
		initActionbar();
		initView();
		// The first load passes true and tap-triggered reloads pass false; getDataTask turns this
		// into 1 or -1 for the loading layout call.
		getData(true);
	}
	
	private void initActionbar() {
		actionBarLayout.setVisibility(View.GONE);
	}
	
	/**初始化控件**/
	private void initView() {
		img_close = (ImageView) findViewById(R.id.img_close);
		img_close.setOnClickListener(this);
		img_encourage = (ImageView) findViewById(R.id.img_encourage);
		img_encourage.setOnClickListener(this);
		tv_encourage = (TextView) findViewById(R.id.tv_encourage);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_close:
			finish();
			break;
		case R.id.img_encourage:
			Boolean netIsOK = NetworkHttpUtils.isNetworkAvailable(this, true);
			if (netIsOK) {
				// Optimistic update: a loaded count is bumped and redrawn before the request goes
				// out (1234 shows as 1,235), and onFail takes the one back. While count is still
				// 0, a tap only re-requests, which can then set the first value.
				if (count!=0) {
					count = count + 1;
					setTv_encourageText();
				} 
				getData(false);
			}
			break;
		default:
			break;
		}
	}

	/**设置鼓励次数**/
	private void setTv_encourageText() {
		// The text is the comma-grouped count from showCount followed by the
		// stock_encourage_number string resource.
		tv_encourage.setText(showCount(count+"")+getResources().getString(R.string.stock_encourage_number));
	}
	private void getData(boolean isDialog) {
		HashMap<String, String> nameValuePairs = new HashMap<String, String>();
		nameValuePairs.put("page", "encourage");
		getDataTask(nameValuePairs,isDialog);
	}
	
	private void getDataTask(HashMap<String, String> nameValuePairs,boolean isDialog) {
		 loadingLayout.get("stock/follow/encourage.json?", nameValuePairs,isDialog? 1:-1, false, new BaseHttpResponse(System.currentTimeMillis()) {
				
				@Override
				public void onSuccess(String content) {
					EncourageResponse encourageResponse = JsonUtils.parseJson(content, EncourageResponse.class);
					if (encourageResponse != null) {
						// Taking the server count only while count is 0 keeps later responses from
						// overwriting local increments; a server count of 0 leaves the counter
						// unloaded, so taps never increment it.
						if (count == 0) {
							count = encourageResponse.getCount();
							setTv_encourageText();
						}
						
						// A non-empty msg is shown in a dialog whose confirm starts the upgrade
						// check.
						if(!StringUtil.isNullOrEmpty(encourageResponse.getMsg())){
							downApp(encourageResponse.getMsg());
						}
					}
				}

				@Override
				public void onFail() {
					super.onFail();
					// Rolls back the increment made in onClick; with count still 0 there is
					// nothing to undo.
					if (count!=0) {
						count = count - 1;
						setTv_encourageText();
					}
				}
			});
	}
	
	/**版本升级下载**/
	private void downApp(String msg) {
		
		CustomDialog.showSelectDialog(this, null, msg, null, null, new CustomDialog.DialogClickListener() {
			
			@Override
			public void confirm() {
				checkUpdate();
			}
			
			@Override
			public void cancel() {
			}
		});
	}
	private UpdateJs tempUpdateJs;
	/**
	 * 升级版本检测
	 */
	public void checkUpdate() {
		this.mxrzUser = AppXrzUser.getInstance(this);
		this.mxrzUser.readLocalProperties(this);

		try {

			// The query sends client=1, the app version name, the device id, the current user's
			// id, and page set to this class's simple name.
			StringBuilder sb = new StringBuilder();
			sb.append("https://app.stockapp.example/xrz-app-web/");
			sb.append("/system/upgrade.json");
			sb.append("?").append("client=1");
			sb.append("&version=").append(BaseApplication.getAppVersionName());
			sb.append("&clientId=").append(AppInfoUtils.getDevicesId(this));
			sb.append("&userId=").append(mxrzUser.userId);
			sb.append("&page=").append(this.getClass().getSimpleName());

			// The check runs on a background AsyncTask, and UpdateAppTask.onPostExecute picks the
			// dialog from its result; any exception while building the request is only logged.
			AsyncTaskExecutor.executeConcurrently(new UpdateAppTask(String.valueOf(System.currentTimeMillis())), sb.toString());
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	/**
	 * 执行升级版本
	 */
	private void apkUpdateInfoDialog(final UpdateJs ujs) {

		// 取根Activity
		Activity act = this;
		try {
			while (act.getParent() != null) {
				act = act.getParent();
			}

			// Optional update: confirm starts the download and cancel does nothing else; each
			// button records its own MobclickAgent event.
			CustomDialog.showSelectDialog(this, "版本升级" + ujs.version, ujs.changeLog, "立即升级", "以后再说", new CustomDialog.DialogClickListener() {

				@Override
				public void confirm() {
					downLoadApk(ujs);
					MobclickAgent.onEvent(EncourageActivity.this, "main_update_confirm");
				}

				@Override
				public void cancel() {
					MobclickAgent.onEvent(EncourageActivity.this, "main_update_cancel");
				}
			});
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}
	
	/**
	 * 强制升级版本
	 */
	private void apkForceUpdateInfoDialog(final UpdateJs ujs) {

		// 取根Activity
		Activity act = this;
		try {
			while (act.getParent() != null) {
				act = act.getParent();
			}

			// Forced update: confirm downloads in the foreground through downLoadApk, while cancel
			// hands the same UpdateJs to UpdateAppService under the "VersionInfo" extra so the
			// update runs in that service instead.
			CustomDialog.showSelectDialog(this, "版本升级" + ujs.version, ujs.changeLog, "高速更新", "后台更新", new CustomDialog.DialogClickListener() {

				@Override
				public void confirm() {
					downLoadApk(ujs);
				}

				@Override
				public void cancel() {
					 Intent updateIntent = new Intent(EncourageActivity.this,UpdateAppService.class);
					 updateIntent.putExtra("VersionInfo", ujs);
					 startService(updateIntent);
				}
			});
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
		}
	}

	private void apkUpdateErrorDialog(final UpdateJs ujs) {

		// 取根Activity
		Activity act = this;
		try {
			while (act.getParent() != null) {
				act = act.getParent();
			}

			// Shown after a failed download; confirm retries downLoadApk with the same upgrade
			// info, and cancel simply closes the dialog.
			CustomDialog.showSelectDialog(this, "网络异常", "版本升级" + ujs.version + "异常", "重试", "取消", new CustomDialog.DialogClickListener() {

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

	protected void downLoadApk(UpdateJs ujs) {
		// On success the screen closes. On failure the error dialog uses tempUpdateJs, which
		// onPostExecute set to the upgrade info this download came from.
		DownloadManager down = new DownloadManager(this);
		down.setDownloadDelegate(new DownloadManager.DownloadEvent() {

			@Override
			public void sucessDownload(final int stateCode) {
				finish();
			}

			@Override
			public void failedDownload(final int stateCode) {
				apkUpdateErrorDialog(tempUpdateJs);
			}

		});
		down.startDownload("正在下载，请稍候...", ujs.pkgUrl);
	}

	/**
	 * Fetches and parses the upgrade JSON off the main thread and returns null for any network or
	 * parse failure, which onPostExecute treats as a request error.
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
				result = CNHttpHelper.getHttp(params[0]);
			} catch (final Exception e) {
				try {
					LogUtil.e(e.getMessage(), e);
				} catch (Exception e1) {
					LogUtil.e(e1.getMessage(), e1);
				}
			}

			// A failed fetch leaves result null, so null is returned without parsing.
			if (result == null) {
				return ujs;
			}

			try {
					// Reading ujs.code throws when parsing yields null; the catch logs it and the
					// method still ends by returning null.
					ujs = FastjsonUtil.getObject(result, UpdateJs.class);
					int code = ujs.code;
				return ujs;
			} catch (final Exception e) {
				try {
					 LogUtil.e(e.getMessage(), e);
				} catch (Exception e1) {
					LogUtil.e(e1.getMessage(), e1);
				}
			}
			return ujs;
		}

		@Override
		protected void onPostExecute(UpdateJs ujs) {

			// Hides any toast still showing before the result toast or dialog appears.
			if (mCurrentToast != null) {
				mCurrentToast.cancel();
			}

			if (ujs == null) {
				showToast("网络请求失败,请重试");
				return;
			}

			tempUpdateJs = ujs;
			// Code 0 means success. There, an isUpgrade of "1" leads to the forced dialog when
			// force is "1" and to the optional dialog otherwise, while any other or empty
			// isUpgrade shows the already-latest toast. Any non-zero code shows a retry toast.
			switch(ujs.code){
			case 0:	// 0 表示请求成功

				if(StringUtil.isNotEmpty(ujs.isUpgrade)){
					if(ujs.isUpgrade.equals("1")){	// "1" 表示需要升级

						if("1".equals(ujs.force)){ // "1" 表示强制升级
							apkForceUpdateInfoDialog(ujs);
						} else {
							apkUpdateInfoDialog(ujs);
						}
					}else{
						showToast("当前已是最新版本");
					}
				}else{
					showToast("当前已是最新版本");
				}
				break;
			default:
				showToast("请求失败,请重试");
				break;
			}
		}
	}
	/**
	 * Inserts a comma every three digits counting from the right, building the result leftward in
	 * groups. "1234567" has length 7, so dotCount = 2 + 1 = 3, and the groups "567", "234," and
	 * "1," give "1,234,567"; for "123456" the last group is a full "123,", giving "123,456".
	 * Strings of three characters or fewer come back unchanged.
	 */
	private String showCount(String count){
        int length = count.length();
        if(length > 3){
            StringBuffer buf = new StringBuffer();
            int dotCount = (length/3) + (length%3 != 0 ? 1 : 0);
            for(int i = 0; i < dotCount; i++){
                if(i == 0){
                    buf.insert(0, count.subSequence(length-i*3-3, length-i*3));
                }else if(i == dotCount-1 && length % 3 != 0){
                    buf.insert(0, count.subSequence(0, length%3)+",");
                }else{
                    buf.insert(0, count.subSequence(length-i*3-3, length-i*3)+",");
                }
            }
            count = buf.toString();
        }
	  return count;
 }
}
