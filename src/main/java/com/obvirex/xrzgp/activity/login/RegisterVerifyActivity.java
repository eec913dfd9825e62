/*
 * Second registration step, which also serves password reset: it takes the phone number passed in,
 * lets the user request an SMS verification code, collects that code and a new password, and posts
 * a phone-login request whose success signs the user in and opens the nickname screen. A resend
 * countdown is driven by a self-rescheduling Handler message and is backed by a stored send
 * timestamp, so reopening the screen within a minute resumes the lock. An SMS broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, copies the code from an incoming message
 * into the code field. Clicks are routed through one onClick switch on view id.
 */
package com.obvirex.xrzgp.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.manager.animation.AnimationDevice;
import com.ralrazo.storm.manager.customview.dialog.LoadingProcessDialog;
import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.DateUtils;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.manager.util.ValidateUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.impl.Login.LoginManager;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.login.LoginPhoneRequest;
import com.obvirex.xrzgp.request.login.LoginSendSmsCodeRequest;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 用户注册2
 * 
 * 
 */
public class RegisterVerifyActivity extends ZCXrzBaseFragmentActivity implements
		View.OnClickListener {

	private ImageView img_showPassword, img_check;
	private EditText edit_code, edit_password;
	private TextView btn_submit, btn_resend;;
	private LoadingProcessDialog loading = null;
	/**
	 * Seconds left before another code may be requested; the handler decrements it, and it is
	 * reset to 60 after each successful send.
	 */
	private int currentTime = 60;
	private ConfigManager configManager;
	public String phone = null;// 手机号码
	public int isForget = 0;// 是否忘记密码（0为注册，其他为忘记密码）
	private TextView tv_call_me, tv_url;
	private TextView register_tips2_txt;
	// 短信接收者
	SMSReceiver myReceiver;
	/**
	 * Constant value for the SMS reception code
	 */
	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * Runs the resend countdown: each message 1 lowers currentTime by one and, while time remains,
	 * posts itself again one second later, so a single sendEmptyMessage starts a chain that ends
	 * when currentTime reaches 0 and the button is re-enabled.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				currentTime--;
				if (currentTime <= 0) {
					btn_resend.setClickable(true);
					btn_resend.setEnabled(true);
					btn_resend.setBackgroundResource(R.drawable.btn_loginred_def);
					btn_resend.setTextColor(getResources().getColor(
							R.color.white));
					btn_resend.setText("获取验证码");
				} else {
					btn_resend.setText(String.valueOf(String
							.valueOf(currentTime)) + " 秒后可重新获取");
					btn_resend.setClickable(false);
					btn_resend.setEnabled(false);
					// Only this branch reschedules, so the chain stops once the count hits zero.
					handler.sendEmptyMessageDelayed(1, 1000);
				}
			}
			return false;
		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.register_verify);
		configManager = new ConfigManager(RegisterVerifyActivity.this);
		// Must run before initActionBar and initView, which read isForget and phone.
		initParams();
		initActionBar();
		initView();
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// this screen.
		registerSMSReceiver();
	}

	private void initParams() {
		// phone must be at least 11 characters, because the masked display later takes
		// substring(7, 11).
		this.phone = getIntent().getStringExtra("phone");
		this.isForget = getIntent().getIntExtra("isForget", 0);
	}

	// 初始化标题栏
	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		if (this.isForget == 0) {
			actionBarLayout.getActionbar_title().setText(R.string.register_login_tips7);
		} else {
			actionBarLayout.getActionbar_title().setText(R.string.register_login_tips6);
		}
	}

	private void initView() {
		edit_code = (EditText) findViewById(R.id.edit_code);
		edit_password = (EditText) findViewById(R.id.edit_password);
		if (this.isForget == 0) {// 注册进来
			edit_password.setHint("设置登录密码（6-10位数字或字母）");
		} else {// 忘记密码进来
			edit_password.setHint("重置密码（6-10位数字或字母）");
		}
		img_showPassword = (ImageView) findViewById(R.id.img_showPassword);
		img_showPassword.setOnClickListener(this);
		register_tips2_txt = (TextView) findViewById(R.id.register_tips2_txt);
		register_tips2_txt.setOnClickListener(this);
		btn_resend = (TextView) findViewById(R.id.btn_resend);
		btn_resend.setOnClickListener(this);
		btn_resend.setText("获取验证码");
		// Elapsed milliseconds since the last successful send, read from the stored timestamp that
		// onResend writes.
		long time = System.currentTimeMillis()
				- configManager.getLongValue("login_login_sends_messae");
		if (time > 0 && time <= 60000) {// 不能重复发送验证码时
			// Resumes the lock for the remaining whole seconds: with 15,300 ms elapsed,
			// currentTime becomes 60 - 15 = 45, and the immediate message lowers it to 44 before
			// it is shown.
			currentTime = 60 - (int) (time / 1000);
			handler.sendEmptyMessage(1);
			// Masks the middle of the number; for "12345678901" this gives "123****8901".
			register_tips2_txt.setText(String.format(
					getResources().getString(R.string.register_tips2), phone
							.substring(0, 3)
							+ "****" + phone.substring(7, 11)));
			btn_resend.setBackgroundResource(R.drawable.btn_logingrey_bg);
			btn_resend.setTextColor(Color.parseColor("#aeaeae"));
		} else {
			register_tips2_txt.setText("");
			// 发送验证码不在限制时间内时
			btn_resend.setClickable(true);
			btn_resend.setEnabled(true);
			btn_resend.setBackgroundResource(R.drawable.btn_loginred_def);
			btn_resend.setTextColor(getResources().getColor(R.color.white));
		}
		btn_submit = (TextView) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		btn_submit.setBackgroundResource(R.drawable.btn_loginred_def);
		btn_submit.setTextColor(getResources().getColor(R.color.white));
		btn_submit.setClickable(true);

		tv_call_me = (TextView) findViewById(R.id.tv_call_me);
		tv_call_me.setOnClickListener(this);
		img_check = (ImageView) findViewById(R.id.img_check);
		img_check.setOnClickListener(this);
		img_check.setSelected(true);
		tv_url = (TextView) findViewById(R.id.tv_url);
		tv_url.setOnClickListener(this);

		String buf = getString(R.string.register_call_me);
		SpannableString span = new SpannableString(buf);
		// Colors from character 6 to the end of the string, so the register_call_me text must be
		// at least 6 characters long.
		span.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.app_textColor_red)), 6, buf.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		tv_call_me.setText(span);
	}

	/**
	 * 注册接收短信广播
	 * 
	 */
	private void registerSMSReceiver() {
		myReceiver = new SMSReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(SMS_RECEIVED_ACTION);
		// Highest priority, so this receiver is ordered ahead of lower-priority receivers for the
		// same ordered broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(myReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerSMSReceiver; registering in onCreate without this call would leave
		// the receiver registered after the activity is gone.
		unregisterReceiver(myReceiver);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.img_check:// 勾选服务协议
			// The selected state of this image is the agreement checkbox; onSubmit refuses to
			// proceed while it is unselected.
			img_check.setSelected(!img_check.isSelected());
			break;
		case R.id.btn_submit:// 完成注册
			UmengUtils.onEvent(RegisterVerifyActivity.this,
					"Register_next");
			onSubmit();
			break;
		case R.id.tv_call_me:// 意见反馈
			MobclickAgent.onEvent(RegisterVerifyActivity.this, "mine_feedback");
			UmengUtils.startFeedbackActivity(RegisterVerifyActivity.this);
			break;
		case R.id.btn_resend:
			UmengUtils.onEvent(RegisterVerifyActivity.this,
					"Register_yanzhengma");
			onResend();
			break;
		case R.id.img_showPassword:
			if (img_showPassword.getVisibility() == View.VISIBLE) {
				LogUtil.i("RegisterLoginActivity edit_password.getInputType():"
						+ edit_password.getInputType());
				// Toggles the field between two input-type values and swaps the eye icon to match,
				// so the icon always reflects the current mode.
				if (edit_password.getInputType() == 0x00000080) {
					edit_password.setInputType(0x00000081);
					img_showPassword.setImageResource(R.drawable.eye_2);
				} else {
					edit_password.setInputType(0x00000080);
					img_showPassword.setImageResource(R.drawable.eye_1);
				}
				// Changing the input type resets the cursor, so it is moved back to the end of the
				// typed text.
				edit_password.setSelection(edit_password.getText().length());
			}
			break;
		case R.id.tv_url:
			// The readTime query value is the current time, so each open requests a distinct URL.
			IntentUtils
					.startWebViewActivity(
							RegisterVerifyActivity.this,
							"服务协议 - 仙人掌",
							"http://ocs.app-host.example/app/html/agreements.html?readTime="
									+ DateUtils.getyyyyMMddHHmmss(Calendar
											.getInstance()), false);
			break;
		default:
			break;
		}
	}

	// 点击完成注册的密码设置
	public void onSubmit() {

		// Checks run in order: code present, password present, letters and digits only, length 6
		// to 10, and agreement checked; the first failure shows a toast and returns before any
		// request is sent.
		if (NetworkHttpUtils.isNetworkAvailable(
				this, true)) {
			try {
				if (StringUtil.isEmpty(edit_code.getText().toString().trim())) {
					showToast("请输入验证码");
					AnimationDevice.shake(this, edit_code);
					return;
				}

				if (StringUtil.isEmpty(edit_password.getText().toString()
						.trim())) {
					showToast("请输入密码");
					AnimationDevice.shake(this, edit_password);
					return;
				}

				// matches needs the whole string to be ASCII letters or digits, so a space or any
				// symbol fails here.
				if (!edit_password.getText().toString().matches("[A-Za-z0-9]+")) {
					AnimationDevice.shake(this, edit_password);
					showToast("请输入数字或英文字母");
					return;
				}

				if (edit_password.getText().toString().length() < 6) {
					AnimationDevice.shake(this, edit_password);
					showToast("密码不能少于6位");
					return;
				}

				if (edit_password.getText().toString().length() > 10) {
					AnimationDevice.shake(this, edit_password);
					showToast("密码不能大于10位");
					return;
				}
				if (!img_check.isSelected()) {
					showToast("请选中仙人掌股票服务协议");
					return;
				}
				final String codeStr = edit_code.getText().toString().trim();

				HashMap<String, String> hash = new HashMap<String, String>();
				hash.put("phonenumber", phone);
				MobclickAgent.onEvent(this,
						"phonelogin_click_done", hash);

				// Posts the login request with the untrimmed password text and the trimmed code,
				// showing a dialog while it runs.
				loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG,
						new LoginPhoneRequest(this, phone,
								edit_password.getText().toString(), codeStr),
						new ZCBaseHttpResponseHandler<LoginPhoneRequest>(
								System.currentTimeMillis()) {
							// Greys out and disables submit so the request cannot be sent twice
							// while in flight; onFinish restores it.
							@Override
							public void onStart(LoginPhoneRequest baseRequest) {
								super.onStart(baseRequest);
								btn_submit.setClickable(false);
								btn_submit
										.setBackgroundResource(R.drawable.btn_logingrey_bg);
								btn_submit.setTextColor(Color
										.parseColor("#aeaeae"));
							}

							@Override
							public void onFinish(LoginPhoneRequest baseRequest) {
								btn_submit.setClickable(true);
								btn_submit
										.setBackgroundResource(R.drawable.btn_loginred_def);
								btn_submit.setTextColor(getResources().getColor(
										R.color.white));
							}

							@Override
							public void onSuccess(LoginPhoneRequest baseRequest) {

								try {
									// A response code of 0 means success; any other code, or a
									// missing response, is reported as a wrong verification code.
									if (baseRequest != null
											&& baseRequest.getResponseData() != null
											&& baseRequest.getResponseData()
													.getCode() == 0) {
										LogUtil.i("RegisterVerifyActivity onSubmit onSuccess userId:"
												+ baseRequest.getResponseData()
														.getUserId());
										// Empty nickname and phone fields on the returned user are
										// filled from the entered phone before the user is saved.
										if (StringUtil
												.isNullOrEmpty(baseRequest
														.getResponseData()
														.getNickname())) {
											baseRequest.getResponseData()
													.setNickname(phone);
										}
										if (StringUtil
												.isNullOrEmpty(baseRequest
														.getResponseData()
														.getTelphone())) {
											baseRequest.getResponseData()
													.setTelphone(phone);
										}
										
										LoginManager.xrzLoginSuccess(
												RegisterVerifyActivity.this,
												baseRequest.getResponseData(),
												0, "", "",
												"RegisterVerify");
										// Clears this stored value, by setting it to null, once
										// the new user is signed in.
										new ConfigManager(
												RegisterVerifyActivity.this)
												.setStringValue(
														"combmessage_modified-since",
														null);
										// Passes whether the returned nickname is legal, then
										// finishes this screen so back does not return to it.
										IntentUtils.startModifNiceName(
												RegisterVerifyActivity.this,
												baseRequest.getResponseData()
														.isNickNameLegal());
										RegisterVerifyActivity.this.finish();
										if (loading != null) {
											loading.dismiss();
											loading = null;
										}
										// Sends the registration event tagged with the channel
										// read from the app's manifest metadata.
										String channel = DeviceManager
												.getAppMetaData(RegisterVerifyActivity.this, "UMENG_CHANNEL");
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("channel", channel);
										MobclickAgent.onEvent(RegisterVerifyActivity.this, "um_app_register",map);
									} else {// 验证码错误
										showToast("验证码错误");
									}
								} catch (Exception e) {
									LogUtil.e("debug", e.getMessage());
									e.printStackTrace();
								}
							}
						});
			} catch (Exception e) {
				LogUtil.e(e.getMessage(), e);
			}
		}
	}

	// 重新发送验证码
	private void onResend() {
		if (NetworkHttpUtils.isNetworkAvailable(
				this, true)) {
			// Only a number that passes ValidateUtil is sent; otherwise a toast asks for a correct
			// one.
			if (ValidateUtil.isPhoneNumber(phone)) {
				try {
					// Disabled before posting to block double taps; onFailure, the non-zero-code
					// branch and the catch each re-enable it.
					btn_resend.setClickable(false);
					HashMap<String, String> hash = new HashMap<String, String>();
					hash.put("phonenumber", phone);
					MobclickAgent.onEvent(this,
							"phonelogin_click_getcode", hash);
					loadingLayout.post(
							ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW,
							new LoginSendSmsCodeRequest(this, phone,
									AppXrzUser.getInstance(this).userId),
							new ZCBaseHttpResponseHandler<LoginSendSmsCodeRequest>(
									System.currentTimeMillis()) {

								@Override
								public void onStart(
										LoginSendSmsCodeRequest baseRequest) {
									btn_resend.setClickable(false);
								}

								@Override
								public void onFinish(
										LoginSendSmsCodeRequest baseRequest) {
								}

								@Override
								public void onFailure(
										LoginSendSmsCodeRequest baseRequest) {
									btn_resend.setClickable(true);
								}

								@Override
								public void onSuccess(
										LoginSendSmsCodeRequest baseRequest) {
									// On code 0 the send time is stored under the key initView
									// reads, the code field is cleared and a fresh 60-second
									// countdown starts.
									if (baseRequest != null
											&& baseRequest.getResponseData() != null
											&& baseRequest.getResponseData()
													.getCode() == 0) {
										// 显示“验证码已发送至手机XXX”
										register_tips2_txt.setText(String
												.format(getResources()
														.getString(
																R.string.register_tips2),
														phone.substring(0, 3)
																+ "****"
																+ phone.substring(
																		7, 11)));
										configManager
												.setLongValue(
														"login_login_sends_messae",
														System.currentTimeMillis());
										showToast("发送成功");
										currentTime = 60;
										edit_code.setText("");
										btn_resend.setText(String
												.valueOf(String
														.valueOf(currentTime))
												+ " 秒后可重新获取");
										btn_resend
												.setBackgroundResource(R.drawable.btn_logingrey_bg);
										btn_resend.setTextColor(Color
												.parseColor("#aeaeae"));
										// The first message immediately lowers 60 to 59, and from
										// then on the chain runs every second.
										handler.sendEmptyMessage(1);
									} else {
										// On a rejected send the button is re-enabled at once and
										// the server's message is shown when one is present.
										btn_resend.setClickable(true);
										if (baseRequest != null
												&& baseRequest
														.getResponseData() != null) {
											String toastMsg = baseRequest
													.getResponseData().getMsg();
											if (toastMsg != null) {
												showToast(toastMsg);
											}
										}
									}
								}
							});
				} catch (Exception e) {
					LogUtil.e(e.getMessage(), e);
					btn_resend.setClickable(true);
				}
			} else {
				showToast("请输入正确的手机号码");
			}
		}

	}

	/*
	 * 接受短信的广播
	 */
	public class SMSReceiver extends BroadcastReceiver {
		/** 日志标签 */
		public static final String TAG = "ImiChatSMSReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			// get intent action
			if (!intent.getAction().equals(SMS_RECEIVED_ACTION)) {
				return;
			}
			Log.i(TAG, "get sms");

			SmsMessage[] messages = getMessagesFromIntent(intent);
			// show all recevied sms
			if (messages != null) {
				for (SmsMessage message : messages) {
					Log.i(TAG,
							message.getOriginatingAddress() + " : "
									+ message.getDisplayOriginatingAddress()
									+ " : " + message.getTimestampMillis());

					// 短信内容
					String messageString = message.getDisplayMessageBody();
					// The marker word must appear after the first character; a message that starts
					// with it, or lacks it, is skipped.
					int index1 = messageString.indexOf("仙人掌");
					if (index1 > 0) {
						// Takes everything after the first full-width colon as the code, so any
						// text that follows the code also lands in the field.
						int index2 = messageString.indexOf("：");
						if (index2 > 0) {
							String code = messageString.substring(index2 + 1);
							edit_code.setText(code);
							// Stops after the first matching message, so a later part of a
							// multi-part delivery cannot overwrite the code.
							break;
						}
					}
				}
			}
		}

		/**
		 * get message array from Intent
		 * 
		 * @param intent
		 *            Intent to check
		 * @return SmsMessage[] SmsMessage that getting from Intent null if no
		 *         smsmessage in intent
		 */
		public final SmsMessage[] getMessagesFromIntent(Intent intent) {
			// get pdu from intent
			Object[] messages = (Object[]) intent.getSerializableExtra("pdus");
			// Without a "pdus" extra the caller gets null and treats it as no messages.
			if (messages == null) {
				return null;
			}

			// Each extra element is cast to byte[]; an element of any other type throws
			// ClassCastException.
			byte[][] pduObjs = new byte[messages.length][];

			// parsing pdus
			for (int i = 0; i < messages.length; i++) {
				pduObjs[i] = (byte[]) messages[i];
			}
			byte[][] pdus = new byte[pduObjs.length][];
			int pduCount = pdus.length;
			SmsMessage[] msgs = new SmsMessage[pduCount];
			// Builds one SmsMessage per raw PDU, in the order the extra lists them.
			for (int i = 0; i < pduCount; i++) {
				pdus[i] = pduObjs[i];
				msgs[i] = SmsMessage.createFromPdu(pdus[i]);
			}
			// return SmsMessage arrays
			return msgs;
		}
	}
}
