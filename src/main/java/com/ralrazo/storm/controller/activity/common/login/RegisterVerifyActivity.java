/*
 * Runs the second step of phone registration: the user types the SMS verification code and a
 * password, and can ask for a new code. onCreate builds the views, reads the phone number from the
 * launching intent, registers an SMS receiver and starts a 60-second resend countdown driven by
 * the handler. The resend button runs ContentTask, which posts a signed request for a new code;
 * the submit button runs SubmitContentTask, which posts phone, code and password and, on a zero
 * code, saves the logged-in user and closes both registration screens. SMSReceiver can fill the
 * code field from an incoming message, which in turn enables submit through the code field's
 * watcher.
 */
package com.ralrazo.storm.controller.activity.common.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.baseframework.BaseActivity;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.animation.AnimationDevice;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.ralrazo.storm.manager.config.ConfigManager;
import com.ralrazo.storm.manager.config.XRZConstants;
import com.ralrazo.storm.manager.customview.dialog.LoadingProcessDialog;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.https.NetworkService;
import com.ralrazo.storm.manager.multithread.AsyncTaskExecutor;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.manager.util.StringUtils;
import com.ralrazo.storm.manager.util.TimeManager;
import com.obvirex.xrzgp.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegisterVerifyActivity extends BaseActivity {
	@ViewInject(R.id.register_tips2_txt)
	private TextView register_tips2_txt;
	@ViewInject(R.id.edit_verificationcode)
	private EditText edit_verificationcode;
	@ViewInject(R.id.btn_submit)
	private TextView btn_submit;
	@ViewInject(R.id.btn_resend)
	private TextView btn_resend;
	@ViewInject(R.id.et_password)
	private EditText edit_password;
	@ViewInject(R.id.xrz_left_corner)
	private View mNavBackBtn;
	private LoadingProcessDialog loading = null;
	private AppXrzUser mXrzUser;
	private BaseApplication myApplication;
	public String phone = null;
	/**
	 * Seconds left before a new code may be requested; decremented by the handler and reset to 60
	 * after a successful resend.
	 */
	private int currentTime = 60;

	/**
	 * Countdown loop: each message 1 lowers currentTime and reposts itself one second later until
	 * it reaches zero. Starting from 60, sixty ticks bring it to 0, and only then is the resend
	 * button re-enabled and restyled.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				currentTime--;
				btn_resend.setText(String.valueOf(currentTime) + " 秒后可重新获取");
				// At zero no further message is posted, so the loop stops on its own.
				if (currentTime <= 0) {
					btn_resend.setClickable(true);
					btn_resend.setEnabled(true);
					btn_resend.setBackgroundResource(R.drawable.btn_loginred_def);
					btn_resend.setTextColor(getResources().getColor(R.color.white));
					btn_resend.setText("点击重新获取验证码");
				} else {
					btn_resend.setClickable(false);
					btn_resend.setEnabled(false);
					handler.sendEmptyMessageDelayed(1, 1000);
				}
			}
			return false;
		}
	});

	private TextView tv_call_me;

	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

	SMSReceiver myReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.register_verify);
		setupCanvas();
		initData();
		registerSMSReceiver();

		// Assumes phone has at least 11 characters: it shows the first three and characters 7 to
		// 10, so 13812345678 becomes 138xxxx5678.
		register_tips2_txt.setText("已向 " + phone.substring(0, 3) + "xxxx" + phone.substring(7, 11)
				+ " 发送短信，请在输入框中填写验证码完成注册");

		// 重新获取验证码
		btn_resend.setText(String.valueOf(currentTime) + " 秒后可重新获取");
		// The label shows 60 at once; the first tick one second later shows 59.
		handler.sendEmptyMessageDelayed(1, 1000);

	}

	private void registerSMSReceiver() {
		myReceiver = new SMSReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(SMS_RECEIVED_ACTION);
		// Registered with the highest priority this filter can hold, so this receiver is ordered
		// first among SMS receivers that honour priority.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(myReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerSMSReceiver in onCreate; unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(myReceiver);
	}

	private void setupCanvas() {
		// Looked up by hand before injection because initData uses it right after this method
		// returns.
		tv_call_me = (TextView)this.findViewById(R.id.tv_call_me);
		tv_call_me.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(RegisterVerifyActivity.this, "mine_feedback");
				FeedbackAgent agent = new FeedbackAgent(RegisterVerifyActivity.this);
				agent.sync();
				agent.startFeedbackActivity();
				RegisterVerifyActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		// Fills every @ViewInject field; the watchers below need edit_verificationcode,
		// edit_password and btn_submit to be set first.
		ViewUtils.inject(this);
		loading = new LoadingProcessDialog(this);

		edit_verificationcode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Six or more characters make submit red and clickable; fewer make it grey and not
				// clickable, so clearing the field after a resend disables it again.
				if (s.length() >= 6) {
					btn_submit.setBackgroundResource(R.drawable.btn_loginred_def);
					btn_submit.setTextColor(getResources().getColor(R.color.white));
					btn_submit.setClickable(true);
				} else {
					btn_submit.setBackgroundResource(R.drawable.btn_logingrey_bg);
					btn_submit.setTextColor(Color.parseColor("#aeaeae"));
					btn_submit.setClickable(false);
				}
			}
		});

		edit_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int location, int before, int count) {
				// location is where new text starts; when it equals the length, text was removed
				// at the end and there is no inserted character to check.
				if (s.length() > 0 && location != s.length()) {
					char[] charGroup = s.toString().toCharArray();
					// Only the first inserted character is tested, so a pasted run is judged by
					// its first character alone.
					if (!Character.isDigit(charGroup[location]) && !StringUtil.isEnglish(charGroup[location])) {
						AnimationDevice.shake(RegisterVerifyActivity.this, edit_password);
						Toast.makeText(RegisterVerifyActivity.this, "请输入数字或英文字母", Toast.LENGTH_SHORT).show();
						// Removes the rejected character: typing # after abc gives abc# with
						// location 3, the last index, so the text becomes abc. setText fires this
						// watcher again with location 0, which re-checks the first character.
						if (location == s.length() - 1) {
							edit_password.setText(s.toString().substring(0, location));
						} else {
							edit_password.setText(s.toString().substring(0, location)
									+ s.toString().substring(location + 1, s.length()));
						}
						// Puts the cursor back where the removed character was.
						edit_password.setSelection(location);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void initData() {
		myApplication = (BaseApplication)getApplication();
		mXrzUser = AppXrzUser.getInstance(this);
		mXrzUser.readLocalProperties(this);
		phone = getIntent().getStringExtra("phone");

		String buf = this.getString(R.string.register_call_me);
		SpannableString span = new SpannableString(buf);
		// Colours the resource string in the app red from character index 6 to its end; the string
		// must be at least 6 characters long or setSpan throws.
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_textColor_red)), 6, buf.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		tv_call_me.setText(span);
	}

	// 点击重新获取验证码
	@OnClick(R.id.btn_resend)
	public void onResend(View v) {
		// The button is made clickable again right after the task is queued, not when it finishes;
		// the countdown in ContentTask disables it on success.
		btn_resend.setClickable(false);
		try {
			if (XRZConstants.IS_ONLINE) {
				if (loading != null) {
					loading.show();
				}
				// No request is sent and the loading dialog stays open when phone is null.
				if (phone != null) {
					AsyncTaskExecutor.executeConcurrently(new ContentTask(String.valueOf(System.currentTimeMillis())),
							phone);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("phonenumber", phone);
					MobclickAgent.onEvent(this, "phonelogin_click_getcode", map);
				}
			} else {
				ToastUtil.showShortMsg(R.string.network_error);
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		btn_resend.setClickable(true);
	}

	@OnClick(R.id.xrz_left_corner)
	public void gobackButtonClick(View view) {
		finish();
	}

	@OnClick(R.id.btn_submit)
	public void onSubmit(View view) {
		try {
			btn_submit.setClickable(false);
			// An empty or whitespace-only code keeps the user here; the password branch below
			// needs at least 6 characters, counted without trimming.
			if (StringUtils.isEmpty(edit_verificationcode.getText().toString().trim())) {
				showShortToast("请输入验证码");
				AnimationDevice.shake(this, edit_verificationcode);
				btn_submit.setClickable(true);
			} else if (edit_password.getText().toString().length() < 6) {
				AnimationDevice.shake(this, edit_password);
				Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
			} else {
				String codeStr = edit_verificationcode.getText().toString().trim();
				try {
					if (XRZConstants.IS_ONLINE) {
						if (loading != null) {
							loading.show();
						}
						// The trimmed code becomes id[0] in SubmitContentTask.doInBackground.
						AsyncTaskExecutor.executeConcurrently(
								new SubmitContentTask(String.valueOf(System.currentTimeMillis())), codeStr);

						HashMap<String, String> hash = new HashMap<String, String>();
						hash.put("phonenumber", phone);
						MobclickAgent.onEvent(this, "phonelogin_click_done", hash);
					} else {
						ToastUtil.showShortMsg(R.string.network_error);
					}
				} catch (Exception e) {
					LogUtils.e(e.getMessage(), e);
				}
			}
			btn_submit.setClickable(true);
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
	}

	/**
	 * Posts the registration and, when the JSON reply has code 0, logs the user in. Work is split:
	 * the background half stores the userId for HTTP calls and runs the syncs, and onPostExecute
	 * updates the saved user and closes the screens.
	 */
	private class SubmitContentTask extends AsyncTask<String, Integer, String> {
		private String name;

		public SubmitContentTask(String name) {
			this.name = name;
		}

		@Override
		protected String doInBackground(String... id) {
			String url = "https://app.api.example/app-web//user/login/phone.json";

			String result = null;
			// Reloads the saved user so userId reflects the stored properties at submit time.
			mXrzUser = AppXrzUser.getInstance(RegisterVerifyActivity.this);
			mXrzUser.readLocalProperties(RegisterVerifyActivity.this);

			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("client", "1"));
				nameValuePairs.add(new BasicNameValuePair("version", myApplication.getAppVersionName()));
				nameValuePairs.add(new BasicNameValuePair("phone", phone));
				nameValuePairs.add(new BasicNameValuePair("code", id[0]));
				nameValuePairs.add(new BasicNameValuePair("userId", mXrzUser.userId));
				nameValuePairs.add(new BasicNameValuePair("registrationID", JPushInterface
						.getRegistrationID(RegisterVerifyActivity.this)));

				// 新增 密码，
				nameValuePairs.add(new BasicNameValuePair("passwd", edit_password.getText().toString()));
				// result stays null if building or sending the request throws, which onPostExecute
				// reports as a network error.
				result = NetworkService.post(url, nameValuePairs);

				LogUtil.d("response", "result = " + result);
				// The reply is parsed again in onPostExecute; a reply without code, or with a
				// nonzero one, changes nothing here.
				if (new JSONObject(result).has("code")) {
					int statusText = new JSONObject(result).getInt("code");
					if (statusText == 0) {
						ZCBaseHttp.userId = new JSONObject(result).getString("userId");
						BusinessManager.syncOptionalForDb(RegisterVerifyActivity.this, "RegisterVerify");
						BusinessManager.syncChannel(RegisterVerifyActivity.this);
					}
				}

			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					if (new JSONObject(result).has("code")) {
						int statusText = new JSONObject(result).getInt("code");
						if (statusText == 0) {
							// Marks the local user as logged in, named by phone, with the server
							// userId, and persists it.
							mXrzUser.loginFlag = "yes";
							mXrzUser.name = phone;
							mXrzUser.userId = new JSONObject(result).getString("userId");
							mXrzUser.saveInstance(RegisterVerifyActivity.this);

							myApplication.userChangeFlag = true;

							ConfigManager mConfigManager = new ConfigManager(RegisterVerifyActivity.this);
							// Clears this stored key by setting it to null.
							mConfigManager.setStringValue("combmessage_modified-since", null);

							// Closes the previous registration screen through its static instance,
							// then this one.
							RegisterActivity.mInstace.finish();
							RegisterVerifyActivity.this.finish();

							if (loading != null) {
								loading.dismiss();
								// Set to null after dismissing, so the dismiss below is skipped on
								// success.
								loading = null;
							}
							String channel = DeviceManager.getAppMetaData(RegisterVerifyActivity.this, "UMENG_CHANNEL");
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("channel", channel);
							MobclickAgent.onEvent(RegisterVerifyActivity.this, "um_app_register", map);
						} else {
							// Any nonzero code, and a reply without code, are shown to the user as
							// a wrong verification code.
							RegisterVerifyActivity.this.showLongToast("验证码错误");
						}
					} else {
						RegisterVerifyActivity.this.showLongToast("验证码错误");
					}
				} catch (Exception e) {
					LogUtil.e("debug", e.getMessage());
					e.printStackTrace();
				}
				if (loading != null) {
					loading.dismiss();
				}
			} else {
				if (loading != null) {
					loading.dismiss();
				}
				ToastUtil.showShortMsg(R.string.network_error);
			}
		}
	}

	/**
	 * Requests a new verification code for phone. On a reply with code 0 it clears the code field,
	 * greys both buttons and restarts the countdown; on any other reply or on failure it only
	 * closes the loading dialog.
	 */
	private class ContentTask extends AsyncTask<String, Integer, String> {
		private String name;

		public ContentTask(String name) {
			this.name = name;
		}

		@Override
		protected String doInBackground(String... id) {
			String url = "http://app.api.example/app-web//user/login/getVerficode.json";

			String result = null;
			try {
				// 取当前小时
				Calendar cal = Calendar.getInstance();
				// The signature is tied to the current hour: the date has four digits of year,
				// then month, day and hour, two digits each.
				String date = TimeManager.format(cal.getTime(), "yyyyMMddHH");

				// Signed text joins phone, hour and saved userId; the same date and userId are
				// also sent in plain form so both sides can build the same string.
				String buzzString = "phone=" + phone + "&" + "date=" + date + "&" + "userid=" + mXrzUser.userId;

				String md5 = createMd5Str(buzzString);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

				nameValuePairs.add(new BasicNameValuePair("client", "1"));
				nameValuePairs.add(new BasicNameValuePair("version", myApplication.getAppVersionName()));
				nameValuePairs.add(new BasicNameValuePair("sign", md5));
				nameValuePairs.add(new BasicNameValuePair("phone", phone));
				nameValuePairs.add(new BasicNameValuePair("date", date));
				nameValuePairs.add(new BasicNameValuePair("userId", mXrzUser.userId));
				nameValuePairs.add(new BasicNameValuePair("forget", "1"));
				result = NetworkService.post(url, nameValuePairs);
				LogUtil.d("response", "result = " + result);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (loading != null) {
				loading.dismiss();
			}
			try {
				if ((result != null) && (new JSONObject(result).has("code"))) {
					int statusText = new JSONObject(result).getInt("code");
					if (0 == statusText) {
						RegisterVerifyActivity.this.showLongToast("发送成功");
						currentTime = 60;

						// 清除验证码输入框
						edit_verificationcode.setText("");
						btn_resend.setText(String.valueOf(currentTime) + " 秒后可重新获取");
						btn_resend.setClickable(false);
						btn_resend.setEnabled(false);
						btn_resend.setBackgroundResource(R.drawable.btn_logingrey_bg);
						btn_resend.setTextColor(Color.parseColor("#aeaeae"));

						btn_submit.setBackgroundResource(R.drawable.btn_logingrey_bg);
						btn_submit.setTextColor(Color.parseColor("#aeaeae"));
						// Drops any pending tick before starting a new one, so two countdown loops
						// never run together and the count does not drop twice per second.
						handler.removeMessages(1);
						handler.sendEmptyMessageDelayed(1, 1000);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Returns the MD5 digest of the platform-default bytes of sourceStr as lowercase hex, or
		 * an empty string if hashing throws.
		 */
		public String createMd5Str(String sourceStr) {
			String result = "";
			try {
				MessageDigest md;
				md = MessageDigest.getInstance("MD5");
				md.update(sourceStr.getBytes());
				byte[] b = md.digest();
				int i;
				StringBuffer buf = new StringBuffer("");
				for (int offset = 0; offset < b.length; offset++) {
					i = b[offset];
					// Bytes are signed; adding 256 maps them to 0 to 255, so byte -1 becomes 255
					// and prints as ff.
					if (i < 0)
						i += 256;
					// Values below 16 get a leading zero so each byte gives exactly two hex
					// digits: 10 prints as 0a, and the 16-byte digest yields 32 characters.
					if (i < 16)
						buf.append("0");
					buf.append(Integer.toHexString(i));
				}
				result = buf.toString();
			} catch (Exception e) {
				LogUtils.e(e.getMessage(), e);
			}
			return result;
		}

	}

	/**
	 * Reads incoming SMS while this screen is alive and fills the code field from the first
	 * message that matches, which then enables submit through the code field's watcher.
	 */
	public class SMSReceiver extends BroadcastReceiver {

		public static final String TAG = "ImiChatSMSReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!intent.getAction().equals(SMS_RECEIVED_ACTION)) {
				return;
			}
			Log.i(TAG, "get sms");

			SmsMessage[] messages = getMessagesFromIntent(intent);
			if (messages == null) {
				return;
			}
			for (SmsMessage message : messages) {
				Log.i(TAG, message.getOriginatingAddress() + " : " + message.getDisplayOriginatingAddress() + " : "
						+ message.getDisplayMessageBody() + " : " + message.getTimestampMillis());

				// 验证码设置
				String messageString = message.getDisplayMessageBody();
				// Acts only on bodies containing a fixed keyword at a position after the first
				// character; a body that starts with it is skipped.
				if (messageString.indexOf("仙人掌") > 0) {
					// The code is everything after the first full-width colon, so any text
					// following the code ends up in the field too.
					int codeIndex = messageString.indexOf("：");
					if (codeIndex > 0) {
						String code = messageString.substring(codeIndex + 1);
						edit_verificationcode.setText(code);
						// Stops after the first matching message of this broadcast.
						break;
					}
				}
			}
		}

		/**
		 * 解析短信内容
		 * 
		 * @param intent
		 *            意图
		 */
		public final SmsMessage[] getMessagesFromIntent(Intent intent) {
			// Returns null when the intent carries no pdus extra, which onReceive treats as
			// nothing to do.
			SmsMessage retMsgs[] = null;
			Object pdus[] = (Object[])intent.getSerializableExtra("pdus");
			if (pdus != null) {
				byte pdusObjs[][] = new byte[pdus.length][];

				for (int i = 0; i < pdus.length; i++) {
					pdusObjs[i] = (byte[])pdus[i];
				}
				// Copies the raw PDU byte arrays into a second array of the same length, then
				// builds one SmsMessage from each, keeping their order.
				byte[][] pdusObjs1 = new byte[pdusObjs.length][];
				int count1 = pdusObjs1.length;
				retMsgs = new SmsMessage[count1];
				for (int n = 0; n < count1; n++) {
					pdusObjs1[n] = pdusObjs[n];
					retMsgs[n] = SmsMessage.createFromPdu(pdusObjs1[n]);
				}

			}
			return retMsgs;
		}
	}
}
