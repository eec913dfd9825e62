/*
 * Screen that logs in a user whose phone number arrives in the intent, using a password typed
 * here. setupCanvas looks up and wires the views, and initData then loads the stored user and
 * colours the contact text. The confirm button starts SubmitContentTask, which posts the login
 * form off the main thread. On success it saves the user and closes both this screen and
 * RegisterActivity. The inherited request hooks are left empty, so the login goes through that
 * task instead of them.
 */
package com.ralrazo.storm.controller.activity.common.login;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.baseframework.ZCNetActivity;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.ralrazo.storm.manager.config.ConfigManager;
import com.ralrazo.storm.manager.customview.dialog.LoadingProcessDialog;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.https.NetworkService;
import com.ralrazo.storm.manager.multithread.AsyncTaskExecutor;
import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 注册登陆
 * */
public class RegisterLoginActivity extends ZCNetActivity implements View.OnClickListener {

	/** 手机号  **/
	private String phone;
	/** 输入密码 */
	private EditText et_password;
	/** 完成按钮 */
	private TextView btn_confirm;
	/** 忘记密码 */
	private View btn_forgetPwd;
	/** 登陆框架 */
	private View frame_parent;
	/**
	 * 用户操作类  
	 */
	private AppXrzUser mXrzUser;
	/** 公共变量 */
	private BaseApplication myApplication;
	/** 联系我们 **/
	private TextView tv_call_me;
	/** 加载对话框 **/
	private LoadingProcessDialog loading = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_login);
		// setupCanvas must run before initData, because initData writes into tv_call_me, which
		// setupCanvas looks up; in the other order that call would hit a null field.
		setupCanvas();
		initData();
	}

	private void initData() {
		myApplication = (BaseApplication) getApplication();
		mXrzUser = AppXrzUser.getInstance(this);
		mXrzUser.readLocalProperties(this);
		// The phone number is not entered on this screen; it is taken from the "phone" extra and
		// later sent with the password and stored as the user's name.
		phone = getIntent().getStringExtra("phone");
		String buf = this.getString(R.string.register_call_me);
		SpannableString ss = new SpannableString(buf);
		// Colours the text from character index 6 to the end, so a 10-character string gets
		// characters 6 to 9 in red. The string must have at least 6 characters, or setSpan throws.
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_textColor_red)), 6, buf.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		tv_call_me.setText(ss);
	}

	private void setupCanvas() {
		// Binds annotated handlers such as gobackButtonClick to their views; the other listeners
		// are set by hand below.
		ViewUtils.inject(this);
		et_password = (EditText) findViewById(R.id.edit_password);
		btn_confirm = (TextView) findViewById(R.id.btn_confirm);
		tv_call_me = (TextView) findViewById(R.id.tv_call_me);
		tv_call_me.setOnClickListener(this);
		btn_forgetPwd = findViewById(R.id.btn_forget);
		frame_parent = findViewById(R.id.frame_parent);
		btn_confirm.setOnClickListener(this);
		btn_forgetPwd.setOnClickListener(this);
		loading = new LoadingProcessDialog(this);
		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty password turns the button red and clickable, and clearing the
				// field greys it out and blocks clicks again.
				if (s.length() > 0) {
					btn_confirm.setBackgroundResource(R.drawable.btn_loginred_def);
					btn_confirm.setTextColor(getResources().getColor(R.color.white));
					btn_confirm.setClickable(true);
				} else {
					btn_confirm.setBackgroundResource(R.drawable.btn_logingrey_bg);
					btn_confirm.setTextColor(Color.parseColor("#aeaeae"));
					btn_confirm.setClickable(false);
				}
			}
		};
		et_password.addTextChangedListener(textWatcher);
	}

	@OnClick(R.id.btn_back)
	public void gobackButtonClick(View view) {
		// Hides the keyboard before finishing, so it does not stay open over the previous screen.
		InputMethodUtil.hideSoftKeyboard(et_password, this);
		finish();
	}

	@Override
	protected void startLoading(int requestType) {
	}

	@Override
	protected void endLoading(int requestType) {
	}

	@Override
	protected ZCBaseHttp buildHttpRequest(int requestType) {
		return null;
	}

	@Override
	protected void requestResult(int requestType, int resultCode, ZCBaseHttp http) {
	}

	@Override
	public void onClick(View v) {
		if (v == btn_forgetPwd) {
			// Reports 100002 to whichever activity started this one and closes, leaving the caller
			// to react.
			setResult(100002);
			finish();
		} else if (v == btn_confirm) {
			// Each click builds a new task, whose constructor shows the loading dialog before the
			// request starts.
			AsyncTaskExecutor.executeConcurrently(new SubmitContentTask());
		} else if (com.obvirex.xrzgp.R.id.tv_call_me == v.getId()) {
			MobclickAgent.onEvent(this, "mine_feedback");
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.sync();
			agent.startFeedbackActivity();
			overridePendingTransition(com.obvirex.xrzgp.R.anim.in_from_right, com.obvirex.xrzgp.R.anim.out_to_left);
		}
	}

	// 防止访问网络 阻塞主线程
	private class SubmitContentTask extends AsyncTask<String, Integer, String> {

		/**
		 * The constructor runs on the thread that creates the task, which is the click handler's
		 * thread, so the dialog appears before doInBackground starts.
		 */
		public SubmitContentTask() {
			if (loading != null)
				loading.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String url = "https://app.example/app-web//user/login/phone.json";
			String result = null;
			// Reloads the stored user so the userId sent below is the saved one.
			mXrzUser = AppXrzUser.getInstance(RegisterLoginActivity.this);
			mXrzUser.readLocalProperties(RegisterLoginActivity.this);
			try {
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("client", "1"));
				params1.add(new BasicNameValuePair("version", myApplication.getAppVersionName()));
				params1.add(new BasicNameValuePair("phone", phone));
				params1.add(new BasicNameValuePair("code", ""));
				params1.add(new BasicNameValuePair("userId", mXrzUser.userId));
				params1.add(new BasicNameValuePair("registrationID", JPushInterface.getRegistrationID(RegisterLoginActivity.this)));
				params1.add(new BasicNameValuePair("passwd", et_password.getText().toString()));
				// If post throws, result stays null; any exception is only logged, and whatever
				// result holds is handed to onPostExecute.
				result = NetworkService.post(url, params1);
				LogUtil.d("response", "result = " + result);
				if (new JSONObject(result).has("code")) {
					if (new JSONObject(result).getInt("code") == 0) {
						// On code 0 the static userId is set before the sync call runs, all on the
						// background thread.
						ZCBaseHttp.userId = new JSONObject(result).getString("userId");
						BusinessManager.syncOptionalForDb(RegisterLoginActivity.this, "RegisterLogin");//同步自选股函数
					}
				}
			} catch (Exception e) {
				LogUtil.e("e.getMessage:" + e.getMessage());
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result only dismisses the dialog, with no message.
			if (result != null) {
				try {
					if (new JSONObject(result).has("code")) {
						int code = new JSONObject(result).getInt("code");
						if (code == 0) {
							// The success path marks the user as logged in, stores the phone as
							// the name and the returned userId, and persists them. It then clears
							// the saved "combmessage_modified-since" value.
							mXrzUser.loginFlag = "yes";
							mXrzUser.name = phone;
							mXrzUser.userId = new JSONObject(result).getString("userId");
							mXrzUser.saveInstance(RegisterLoginActivity.this);
							myApplication.userChangeFlag = true;
							new ConfigManager(RegisterLoginActivity.this).setStringValue("combmessage_modified-since", null);
							// Closes the register screen with result 20000 along with this one.
							RegisterActivity.mInstace.setResult(20000);
							RegisterActivity.mInstace.finish();
							finish();
							if (loading != null)
								loading.dismiss();
							// Returns early so the shared dismiss below is not reached on success.
							return;
						} else if (code == 500003) {
							showLongToast("\u767b\u5f55\u5bc6\u7801\u9519\u8bef");
						}else {
							showLongToast("\u767b\u5f55\u5931\u8d25");
						}
					} else {
						showLongToast("\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u51b5\u540e\u91cd\u8bd5");
					}
				} catch (Exception e) {
					// A malformed reply is only printed, and the code then falls through to
					// dismiss the dialog.
					e.printStackTrace();
				}
				if (loading != null)
					loading.dismiss();
			} else if (loading != null) {
				loading.dismiss();
			}
		}
	}
}
