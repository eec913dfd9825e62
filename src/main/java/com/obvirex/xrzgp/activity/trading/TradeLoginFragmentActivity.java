/*
 * Runs a trading login screen in one of two forms, chosen by an int extra from the launching
 * Intent: a full login form with an image verification code, or a reduced unlock form. On start it
 * refreshes the broker entry in TradingCache and fetches the verification image on a background
 * thread. The image bytes come back to the UI thread through handler, tagged with the fetch start
 * time so only the latest fetch updates the view. Submitting checks TradingCache and the input
 * fields, then posts a login request. On success it caches the session, the accounts and the
 * account name, then either opens TradingInfoFragmentActivity or just finishes, as the extra
 * decides.
 */
package com.obvirex.xrzgp.activity.trading;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.manager.customview.dialog.CustomDialog;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.cache.TradingCache;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.config.LinkAdressManager;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.trading.BrokerModel;
import com.obvirex.xrzgp.request.trading.BrokerListRequest;
import com.obvirex.xrzgp.request.trading.TradingLoginRequest;
import com.obvirex.xrzgp.response.trading.BrokerListResponse;
import com.obvirex.xrzgp.response.trading.TradingLoginResponse;
import com.obvirex.xrzgp.response.trading.TradingResponseHandler;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 交易登陆页面
 */
public class TradeLoginFragmentActivity extends TradingBaseFragmentActivity implements View.OnClickListener {

	private EditText edit_userName;
	private EditText edit_password;
	private TextView tv_call_me;
	private TextView tv_submit;
	private TextView tv_register;
	private TextView tv_verCodefresh;
	private TextView tv_login_notice;
	private ProgressBar progressBar;
	// 验证码区域
	private View verCode_layout;
	// 刷新按钮
	private View freshVerCode_layout;
	private EditText edit_verCode;
	private ImageView img_verCode;
	private LinearLayout call_me_layout;

	// 重新登陆
	private View trading_reLogin_layout;
	private View trading_login_bottom;
	private ImageView img_reCheck;

	/**
	 * Height given to call_me_layout in unlock mode; 0 means not yet computed, so the sizing in
	 * onWindowFocusChanged runs only until it sets a non-zero value.
	 */
	private int callMeLayoutHeight = 0;

	/**
	 * Bitmap currently shown in img_verCode; recycled before a new one replaces it and again in
	 * onDestroy.
	 */
	private Bitmap bm = null;

	/**
	 * Start time of the latest image fetch, -1 before any; the fetch thread writes it, and handler
	 * compares it so results from an earlier fetch are dropped.
	 */
	private long verityCodeLastRequestTime = -1;

	/**
	 * Message.what values that the fetch thread sends to handler.
	 */
	private static final int SUCCESS_VERIFYCODE = 1;
	private static final int FAILURE_VERIFYCODE = 2;

	/**
	 * Raw "key_from_trading_reLogin" extra, -1 when absent; read only through reLoginCode().
	 */
	private int code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trading_login_layout);
		// initParams must run before initView, because initView picks the form from reLoginCode();
		// the broker request only fills TradingCache when its callback arrives.
		brokerList(this, "TradeLoginFragmentActivity");
		initParams();
		initActionBar();
		initView();
	}

	private void brokerList(Context context, final String page) {
		// Returns without a request unless the network is available, userId is non-empty and
		// loginFlag is exactly "yes".
		if (!NetworkHttpUtils.isNetworkAvailable(context, true) || StringUtil.isNullOrEmpty(AppXrzUser.getInstance(context).userId)
				|| StringUtil.isNullOrEmpty(AppXrzUser.getInstance(context).loginFlag) || !AppXrzUser.getInstance(context).loginFlag.equals("yes")) {
			return;
		}

		BrokerListRequest request = new BrokerListRequest(context, page);
		request.startPostRequest(new ZCBaseHttpResponseHandler<BrokerListRequest>(System.currentTimeMillis()) {

			@Override
			public void onSuccess(BrokerListRequest baseRequest) {
				LogUtil.i("AppStartInit brokerList onSuccess");
				BrokerListResponse response = baseRequest.getResponseData();
				// A null response or an empty broker list leaves the cache unchanged; otherwise
				// only the first broker is stored.
				if (null == response || null == response.getBrokers() || response.getBrokers().size() <= 0) {
					return;
				}
				BrokerModel model = response.getBrokers().get(0);
				TradingCache cache = TradingCache.getInstance();
				cache.setModel(context, model);
				return;
			}
		});
	}

	private void initParams() {
		Intent intent = getIntent();
		code = intent.getIntExtra("key_from_trading_reLogin", -1);
	}

	/**
	 * Maps code to a mode: 400002 gives 0 (unlock form), 400000 or 400001 give 1, and anything
	 * else gives -1, including a missing extra (-1), which is plain login. Modes 0 and 1 both
	 * count as re-login for back handling and for what happens after login.
	 */
	private int reLoginCode() {
		if (code == 400002) {
			return 0;
		} else if (code == 400001 || code == 400000) {
			return 1;
		} else {
			return -1;
		}
	}

	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout().setOnClickListener(this);
	}

	private void initView() {
		tv_call_me = (TextView) findViewById(R.id.tv_call_me);
		tv_call_me.setOnClickListener(this);
		edit_userName = (EditText) findViewById(R.id.edit_userName);
		String accountContent = TradingCache.getInstance().getAccountContent(this);
		if (!StringUtil.isNullOrEmpty(accountContent)) {
			edit_userName.setText(accountContent);
		}
		edit_password = (EditText) findViewById(R.id.edit_password);
		edit_verCode = (EditText) findViewById(R.id.edit_verCode);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_register.setOnClickListener(this);

		trading_reLogin_layout = findViewById(R.id.trading_reLogin_layout);
		trading_login_bottom = findViewById(R.id.trading_login_bottom);
		img_reCheck = (ImageView) findViewById(R.id.img_reCheck);
		img_reCheck.setSelected(true);
		img_reCheck.setOnClickListener(this);

		verCode_layout = findViewById(R.id.verCode_layout);

		freshVerCode_layout = findViewById(R.id.freshVerCode_layout);
		freshVerCode_layout.setOnClickListener(this);
		tv_verCodefresh = (TextView) findViewById(R.id.tv_verCodefresh);
		img_verCode = (ImageView) findViewById(R.id.img_verCode);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		tv_login_notice = (TextView) findViewById(R.id.tv_login_notice);
		call_me_layout = (LinearLayout) findViewById(R.id.call_me_layout);

		// Mode 1 gets the same full form as mode -1; only mode 0 hides the notice, the bottom area
		// and the verification code area.
		if (reLoginCode() == 0) {
			tv_login_notice.setVisibility(View.GONE);
			trading_login_bottom.setVisibility(View.GONE);
			trading_reLogin_layout.setVisibility(View.VISIBLE);
			verCode_layout.setVisibility(View.GONE);
			tv_submit.setText("登录");
			actionBarLayout.getActionbar_title().setText("解锁");
		} else {
			tv_login_notice.setVisibility(View.VISIBLE);
			trading_login_bottom.setVisibility(View.VISIBLE);
			trading_reLogin_layout.setVisibility(View.GONE);
			verCode_layout.setVisibility(View.VISIBLE);
			tv_submit.setText("登录");
			actionBarLayout.getActionbar_title().setText("交易登录");
		}
		// Simulates a refresh click so the first verification image starts loading as soon as the
		// views are ready.
		onClick(freshVerCode_layout);
	}

	private void backDialog() {
		CustomDialog.showSelectDialog(this, "退出", "是否退出交易", new CustomDialog.DialogClickListener() {

			@Override
			public void confirm() {
				// In re-login modes, returns to XrzMainFragmentActivity with
				// FLAG_ACTIVITY_CLEAR_TOP, which clears activities above it if it is already in
				// the task; otherwise just finishes.
				if (reLoginCode() != -1) {
					Intent intent = new Intent(TradeLoginFragmentActivity.this, XrzMainFragmentActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					finish();
				}
			}

			@Override
			public void cancel() {
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// In unlock mode, stretches call_me_layout from its top on screen down to the screen
		// bottom once focus is gained and positions are known. Example: screen height 1920 and
		// layout top y 1500 give height 420.
		if (reLoginCode() == 0) {
			if (callMeLayoutHeight == 0) {
				int[] loaction = new int[2];
				call_me_layout.getLocationOnScreen(loaction);
				int y = loaction[1];
				LogUtil.i("TradingLoginFragmentActivity onWindowFocusChanged y:" + y);
				int screenHeight = DisplayUtil.getScrentHeight(this);
				callMeLayoutHeight = screenHeight - y;

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) call_me_layout.getLayoutParams();
				params.height = callMeLayoutHeight;
				params.gravity = Gravity.BOTTOM;
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.actionbar_back_layout:
			if (reLoginCode() != -1) {
				backDialog();
			} else {
				finish();
			}
			break;
		case R.id.tv_submit:
			UmengUtils.onEvent(this, "trade_login");
			// Without a valid trading cache it only retries the broker list; the user has to tap
			// submit again after it arrives.
			if (!TradingCache.getInstance().isValidTradingCache(this)) {
				brokerList(this, "TradeLoginFragmentActivity");
				break;
			}

			String userName = edit_userName.getText().toString();
			if (StringUtil.isNullOrEmpty(userName)) {
				ToastUtil.showShortMsg("请输入资金账号");
				break;
			}
			String password = edit_password.getText().toString();
			if (StringUtil.isNullOrEmpty(password)) {
				ToastUtil.showShortMsg("请输入交易密码");
				break;
			}
			String verifyCode = edit_verCode.getText().toString();
			// The code is required only while its area is visible, so unlock mode can submit with
			// an empty code.
			if (StringUtil.isNullOrEmpty(verifyCode) && verCode_layout.getVisibility() == View.VISIBLE) {
				ToastUtil.showShortMsg("请输入验证码");
				break;
			}

			// Both a failed request and a response with a non-zero code reload the image, so the
			// next attempt shows a new one.
			loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, new TradingLoginRequest(this, userName, password, verifyCode),
					new TradingResponseHandler<TradingLoginRequest>(this, System.currentTimeMillis()) {

						@Override
						public void onFailure(TradingLoginRequest baseRequest) {
							super.onFailure(baseRequest);
							onClick(freshVerCode_layout);
						}

						@Override
						public void onSuccess(TradingLoginRequest baseRequest) {
							super.onSuccess(baseRequest);
							TradingLoginResponse response = baseRequest.getResponseData();
							if (response.getCode() == 0) {
								// 登陆成功，缓存当前登陆的账号
								TradingCache.getInstance().setTradeSession(TradeLoginFragmentActivity.this, response.getTradeSession());
								TradingCache.getInstance().setAccounts(TradeLoginFragmentActivity.this, response.getAccounts());
								TradingCache.getInstance().setAccountContent(TradeLoginFragmentActivity.this, userName);
								// Plain login opens the trading info screen; in re-login modes
								// finishing alone returns to the screen underneath.
								if (reLoginCode() == -1) {
									// 普通登陆则打开交易信息界面，重新登陆则直接关闭当前界面
									Intent intent = new Intent(TradeLoginFragmentActivity.this, TradingInfoFragmentActivity.class);
									startActivity(intent);
								}
								finish();
							} else {
								onClick(freshVerCode_layout);
							}
						}
					});
			break;
		case R.id.tv_call_me:
			IntentUtils.startCallPhone(this, "4000000000");
			break;
		case R.id.img_reCheck:
			boolean isSelect = img_reCheck.isSelected();
			img_reCheck.setSelected(!isSelect);
			break;
		case R.id.tv_register:
			UmengUtils.onEvent(this, "trade__Accountnow");
			// When isNoWebViewLoadingYjbAddress is true, it tries to open an external app through
			// a custom URI scheme with fixed extras. If startActivity throws, for example because
			// no app handles the scheme, it opens a download link in a browser instead.
			if (LinkAdressManager.getIntance().isNoWebViewLoadingYjbAddress()) {
				LinkAdressManager.getIntance().getAddress(this);
				try {
					Intent intent = new Intent();
					Uri uri = Uri.parse("cn.com.gjzq.yjb.kh.forothers://");
					intent.setData(uri);
					intent.putExtra("PreFix", "RAA");
					intent.putExtra("SkinType", "1");
					intent.putExtra("CallBackScheme", "");
					intent.putExtra("CallPlatForm", "android");
					LogUtil.i("intent:" + intent);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse("http://xz.yongjinbao.com.cn/yjb/android/yjbkh.apk");
					intent.setData(content_url);
					startActivity(intent);
				}
			} else {
				LinkAdressManager.getIntance().startYjbAddress(this);
			}
			break;
		case R.id.freshVerCode_layout:
			// Hides the image and shows the spinner while a new thread runs httpJpg, since Android
			// does not allow network calls on the main thread.
			tv_verCodefresh.setVisibility(View.GONE);
			img_verCode.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					httpJpg();
				}
			}).start();
			break;
		}
	}

	/**
	 * Runs off the UI thread. It stamps the start time first so its message can be matched in
	 * handler. A 200 status with a non-empty body sends a success message; an exception, another
	 * status or an empty body sends a failure. Each call sends exactly one message.
	 */
	private void httpJpg() {
		HttpURLConnection conn = null;
		try {
			verityCodeLastRequestTime = System.currentTimeMillis();
			URL url = new URL(getVerCodeUrl());
			conn = (HttpURLConnection) url.openConnection();
			// 设置超时间为5秒
			conn.setConnectTimeout(5 * 1000);
			// 设置请求方式，默认是GET
			conn.setRequestMethod("GET");
			// 通过输入流获取图片数据
			InputStream inStream = conn.getInputStream();
			if (conn.getResponseCode() == 200) {
				byte[] binaryData = readStream(inStream);
				LogUtil.i("jpg httpJpg binaryData:" + binaryData);
				if (null != binaryData && binaryData.length > 0) {
					Message msg = handler.obtainMessage();
					MsgObject msgObject = new MsgObject();
					msgObject.binaryData = binaryData;
					msgObject.verityCodeLastRequestTime = verityCodeLastRequestTime;
					msg.obj = msgObject;
					msg.what = SUCCESS_VERIFYCODE;
					handler.sendMessage(msg);
				} else {
					sendFailureMessage();
				}
			} else {
				sendFailureMessage();
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendFailureMessage();
			LogUtil.i("jpg readStream IOException:" + e.getMessage());
		}
	}

	/**
	 * The stamp is copied into the message when it is sent, so handler compares the time of this
	 * fetch, not whatever the field holds later.
	 */
	private class MsgObject {
		byte[] binaryData;
		long verityCodeLastRequestTime;
	}

	/**
	 * Carries only the stamp; handler then shows img_verCode again without changing its bitmap.
	 */
	private void sendFailureMessage() {
		Message msg = handler.obtainMessage();
		MsgObject msgObject = new MsgObject();
		msgObject.verityCodeLastRequestTime = verityCodeLastRequestTime;
		msg.obj = msgObject;
		msg.what = FAILURE_VERIFYCODE;
		handler.sendMessage(msg);
	}

	/**
	 * 读取流
	 * 
	 * @param inStream
	 * @return 字节数组，读取失败时为null
	 */
	public byte[] readStream(InputStream inStream) {
		ByteArrayOutputStream outStream = null;
		byte[] buf = null;
		try {
			outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			buf = outStream.toByteArray();
			LogUtil.i("jpg readStream buf:" + buf.length);
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.i("jpg readStream catch:" + e.getMessage());
			return null;
		} finally {
			try {
				if (null != outStream) {
					outStream.close();
				}
				if (null != inStream) {
					inStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buf;
	}

	/**
	 * Created during activity construction on the main thread, so messages are handled on the UI
	 * thread where views may be touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == SUCCESS_VERIFYCODE) {
				MsgObject msgObject = (MsgObject) msg.obj;
				// Drops outdated results. Example: refreshes at time 100 and then 250 leave the
				// field at 250, so the message stamped 100 is ignored whenever it arrives.
				if (msgObject.verityCodeLastRequestTime != verityCodeLastRequestTime) {
					return;
				}
				// Recycles the previous bitmap before decoding the new one, so only one
				// verification bitmap stays allocated.
				recycle();
				byte[] binaryData = msgObject.binaryData;
				bm = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
				img_verCode.setImageBitmap(bm);
				img_verCode.setVisibility(View.VISIBLE);
				tv_verCodefresh.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
			} else if (msg.what == FAILURE_VERIFYCODE) {
				MsgObject msgObject = (MsgObject) msg.obj;
				if (msgObject.verityCodeLastRequestTime != verityCodeLastRequestTime) {
					return;
				}
				// On failure the spinner goes away and the previous image, if any, stays visible.
				tv_verCodefresh.setVisibility(View.GONE);
				img_verCode.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		}
	};

	private void recycle() {
		// The isRecycled check makes repeated calls harmless, e.g. a recycle in handler followed
		// by onDestroy.
		if (bm != null && !bm.isRecycled()) {
			bm.recycle();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycle();
	}

	private String getVerCodeUrl() {
		StringBuilder sb = new StringBuilder();
		// Query carries the current userId and a fixed page name; userId is appended as it is,
		// without URL encoding.
		sb.append("http://app.stockapp.example/app-web").append("/trade/login/getImgVerifyCode.jpg?");
		sb.append("userId=").append(AppXrzUser.getInstance(TradeLoginFragmentActivity.this).userId);
		sb.append("&page=").append("trading_login");
		return sb.toString();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 重新登陆时拦截返回键，弹出退出确认框
			if (reLoginCode() != -1) {
				backDialog();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
