/*
 * Runs the phone-binding step before trading: the user enters a phone number, asks for a
 * verification code, then submits the code for checking. On entry the activity clears the cached
 * trade session and account list. Two text watchers restyle the shared next button as the fields
 * change, and a Handler ticks once per second to count down before another code can be requested.
 * A successful code request restarts that countdown at 60. A successful check saves the phone to
 * AppXrzUser, sets a result code and closes the activity.
 */
package com.obvirex.xrzgp.activity.trading;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.manager.util.ValidateUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.cache.TradingCache;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.trading.TradingLoginPlatformCheckVerficodeRequest;
import com.obvirex.xrzgp.request.trading.TradingLoginPlatformVerficodeRequest;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 交易-》手机绑定（验证码验证）
 * 
 */
public class TradingLoginPlatformFragmentActivity extends TradingBaseFragmentActivity implements View.OnClickListener {

	private EditText edit_phonenum;
	private EditText edit_code;
	private TextView btn_resend;

	private TextView next_btn;
	private TextView tv_call_me;
	/**
	 * Seconds left before the resend button re-enables; only the success handler of onResend
	 * raises it, and the Handler lowers it by one per tick.
	 */
	private int currentTime = 0;
	private ImageView img_delete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trading_login_platform_layout);
		// Clears the stored trade session and accounts before any UI is built, so this screen
		// always starts without a prior trading login.
		TradingCache.getInstance().setTradeSession(this, "");
		TradingCache.getInstance().setAccounts(this, null);
		initActionBar();
		initView();
	}

	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_title().setText("手机绑定");
	}

	/**
	 * Watches the phone field: it shows or hides the clear icon and greys or reds the next button,
	 * but never changes whether the button is clickable.
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0) {

				if (img_delete.getVisibility() == View.INVISIBLE) {
					img_delete.setVisibility(View.VISIBLE);
					img_delete.setAnimation(AnimationUtils.loadAnimation(TradingLoginPlatformFragmentActivity.this, android.R.anim.fade_in));
				}

				// Only the length is checked here; whether the text is a valid phone number is
				// decided later by ValidateUtil when a button is clicked.
				if (s.length() == 11) {
					next_btn.setBackgroundResource(R.drawable.btn_loginred_def);
					next_btn.setTextColor(getResources().getColor(R.color.white));
				} else {
					next_btn.setBackgroundResource(R.drawable.btn_logingrey_bg);
					next_btn.setTextColor(Color.parseColor("#aeaeae"));
				}
			} else {
				// The visibility checks keep the fade animation from replaying on every edit; it
				// runs only when the icon actually switches state.
				if (img_delete.getVisibility() == View.VISIBLE) {
					img_delete.setVisibility(View.INVISIBLE);
					img_delete.setAnimation(AnimationUtils.loadAnimation(TradingLoginPlatformFragmentActivity.this, android.R.anim.fade_out));
				}
				next_btn.setBackgroundResource(R.drawable.btn_logingrey_bg);
				next_btn.setTextColor(Color.parseColor("#aeaeae"));
			}
		}
	};

	/**
	 * 初始化
	 */
	private void initView() {

		// The first spacer gets half of the converted pixel size and the second gets all of it,
		// using integer division, so 33 px gives 16 and 33.
		int bm_height = DisplayUtil.dip2px(this, 16);

		findViewById(R.id.view_bm_1).getLayoutParams().height = bm_height / 2;
		findViewById(R.id.view_bm_2).getLayoutParams().height = bm_height;

		edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);

		edit_phonenum.addTextChangedListener(textWatcher);

		edit_code = (EditText) findViewById(R.id.edit_code);
		img_delete = (ImageView) findViewById(R.id.img_delete);
		img_delete.setOnClickListener(TradingLoginPlatformFragmentActivity.this);
		btn_resend = (TextView) findViewById(R.id.btn_resend);

		// Watches the code field: six or more characters make the next button red and clickable,
		// and anything shorter greys it out and blocks clicks. Both watchers style the same
		// button, so the field edited last decides its look.
		edit_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() >= 6) {
					next_btn.setBackgroundResource(R.drawable.btn_loginred_def);
					next_btn.setTextColor(getResources().getColor(R.color.white));
					next_btn.setClickable(true);
				} else {
					next_btn.setBackgroundResource(R.drawable.btn_logingrey_bg);
					next_btn.setTextColor(Color.parseColor("#aeaeae"));
					next_btn.setClickable(false);
				}
			}
		});

		btn_resend.setOnClickListener(this);
		btn_resend.setText("发送验证码");
		// The first tick runs with currentTime at 0. It drops to -1, takes the at-or-below-zero
		// branch, enables the button, restores its label and schedules no further tick.
		handler.sendEmptyMessageDelayed(1, 1000);

		// next_btn is assigned only after the watchers are attached; this is fine because they run
		// only on later text edits.
		next_btn = (TextView) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);

		
		tv_call_me = (TextView) findViewById(R.id.tv_call_me);
		tv_call_me.setOnClickListener(this);
		
		
		String buf =getString(R.string.register_call_me);
		SpannableString span = new SpannableString(buf);

		// Colours the text from index 6 to the end red. The string resource must be at least 6
		// characters long, or setSpan throws IndexOutOfBoundsException.
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_textColor_red)), 6, buf.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		
		tv_call_me.setText(span);
	}

	/**
	 * Built during activity creation, so it runs on the main thread's looper. Each message with
	 * what 1 is one countdown tick that reschedules itself one second later while time remains.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				currentTime = currentTime - 1;
				btn_resend.setText(currentTime + " 秒后可重新获取");

				// For example, starting from 60 it shows 59, 58 and so on, and after 60 ticks it
				// reaches 0, re-enables the button and stops rescheduling.
				if (currentTime <= 0) {
					btn_resend.setClickable(true);
					btn_resend.setEnabled(true);
					btn_resend.setBackgroundResource(R.drawable.btn_loginred_def);
					btn_resend.setTextColor(getResources().getColor(R.color.white));
					btn_resend.setText("发送验证码");
				} else {
					btn_resend.setClickable(false);
					btn_resend.setEnabled(false);
					handler.sendEmptyMessageDelayed(1, 1000);
				}
				break;
			}
			// Returning false lets the Handler also run its own handleMessage, which does nothing
			// by default.
			return false;
		}
	});

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_call_me:
			UmengUtils.startFeedbackActivity(this);
			break;
		case R.id.img_delete:
			edit_phonenum.setText("");
			break;
		case R.id.btn_resend:
			onResend();
			break;
		case R.id.next_btn:
			checkVerficode();
			break;
		}
	}

	/**
	 * 验证码的验证
	 */
	private void checkVerficode() {
		// An empty code is rejected first, and only then is the phone number validated.
		String code = edit_code.getText().toString();
		if (StringUtil.isNullOrEmpty(code)) {
			ToastUtil.showShortMsg("验证码不能为空");
		} else {

			final String phone = edit_phonenum.getText().toString();
			if (ValidateUtil.isPhoneNumber(phone)) {
				/** umeng */
				try {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("phonenumber", phone);
					// Logs an analytics event that carries the phone number before the check
					// request is posted.
					MobclickAgent.onEvent(TradingLoginPlatformFragmentActivity.this, "Trading_LoginPlatform_Check_VerficodeRequest", map);
					loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG,
							new TradingLoginPlatformCheckVerficodeRequest(TradingLoginPlatformFragmentActivity.this, phone, code),
							new ZCBaseHttpResponseHandler<TradingLoginPlatformCheckVerficodeRequest>(System.currentTimeMillis()) {

								@Override
								public void onStart(TradingLoginPlatformCheckVerficodeRequest baseRequest) {
									// The resend button cannot be tapped while the check request
									// is in flight, and onFinish restores it afterwards.
									btn_resend.setClickable(false);
								}

								@Override
								public void onFinish(TradingLoginPlatformCheckVerficodeRequest baseRequest) {
									btn_resend.setClickable(true);
								}

								@Override
								public void onFailure(TradingLoginPlatformCheckVerficodeRequest baseRequest) {
								}

								@Override
								public void onSuccess(TradingLoginPlatformCheckVerficodeRequest baseRequest) {
									if (baseRequest != null && baseRequest.getResponseData() != null) {
										// Only response code 0 counts as success; any other code,
										// and onFailure, leave the screen unchanged with no
										// message.
										if (baseRequest.getResponseData().getCode() == 0) {

											AppXrzUser appXrzUser = AppXrzUser.getInstance(TradingLoginPlatformFragmentActivity.this);
											appXrzUser.userPhone = phone;
											appXrzUser.saveInstance(TradingLoginPlatformFragmentActivity.this);
											
											// The result code tells the caller that binding
											// succeeded before the activity closes.
											setResult(IntentUtils.RESULTCODE_LOGIN_SUCESS);
											finish();

										}
									}

								}
							});

				} catch (Exception e) {
					// Any exception thrown while building or posting the request is only logged,
					// and the user sees nothing.
					LogUtil.e(e.getMessage(), e);
				}
			} else {
				showToast("请输入正确的手机号码");
			}
		}
	}

	private void onResend() {
		// Shares the phone validation with checkVerficode, but needs no code, and sends its
		// request without a loading dialog.
		final String phone = edit_phonenum.getText().toString();
		if (ValidateUtil.isPhoneNumber(phone)) {
			/** umeng */
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("phonenumber", phone);
				MobclickAgent.onEvent(TradingLoginPlatformFragmentActivity.this, "Trading_LoginPlatform_VerficodeRequest", map);
				loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, new TradingLoginPlatformVerficodeRequest(this, phone),
						new ZCBaseHttpResponseHandler<TradingLoginPlatformVerficodeRequest>(System.currentTimeMillis()) {

							@Override
							public void onStart(TradingLoginPlatformVerficodeRequest baseRequest) {
								btn_resend.setClickable(false);
							}

							@Override
							public void onFinish(TradingLoginPlatformVerficodeRequest baseRequest) {
								btn_resend.setClickable(true);
							}

							@Override
							public void onFailure(TradingLoginPlatformVerficodeRequest baseRequest) {
							}

							@Override
							public void onSuccess(TradingLoginPlatformVerficodeRequest baseRequest) {
								if (baseRequest != null && baseRequest.getResponseData() != null) {
									if (baseRequest.getResponseData().getCode() == 0) {
										showToast("发送成功");

										// Restarts the countdown at 60 seconds and greys out the
										// resend button until it runs out.
										currentTime = 60;
										// Clearing the code fires the code watcher, which makes
										// next_btn unclickable until a new code is typed.
										edit_code.setText("");

										btn_resend.setText(currentTime + " 秒后可重新获取");
										btn_resend.setClickable(false);
										btn_resend.setEnabled(false);
										btn_resend.setBackgroundResource(R.drawable.btn_logingrey_bg);
										btn_resend.setTextColor(Color.parseColor("#aeaeae"));

										next_btn.setBackgroundResource(R.drawable.btn_logingrey_bg);
										next_btn.setTextColor(Color.parseColor("#aeaeae"));

										// Removes any pending tick first so that only one chain
										// counts down; two chains would lower currentTime twice
										// per second.
										handler.removeMessages(1);
										handler.sendEmptyMessageDelayed(1, 1000);
									} else {
										if (baseRequest != null && baseRequest.getResponseData() != null) {
											String toastMsg = baseRequest.getResponseData().getMsg();
											if (toastMsg != null) {
												showToast(toastMsg);
											}
										}
									}
								}
							}
						});
			} catch (Exception e) {
				LogUtil.e(e.getMessage(), e);
			}
		} else {
			showToast("请输入正确的手机号码");
		}
	}
}
