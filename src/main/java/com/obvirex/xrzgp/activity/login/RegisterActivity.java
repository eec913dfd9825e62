/*
 * Phone-number entry screen for signing up or logging in. As the user types, a watcher mirrors the
 * input with 3-4-rest spacing and turns the next button red at 11 characters. Next validates the
 * number and posts LoginPhoneCheckRequest through the loading layout. A zero response code routes
 * to RegisterLoginActivity when the number already has a login, otherwise to
 * RegisterVerifyActivity with isForget 0. WeChat and QQ buttons delegate to LoginManager, which
 * also receives activity results, and the forgot-password link passes the same key_from flag on.
 */
package com.obvirex.xrzgp.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.manager.animation.AnimationDevice;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.manager.util.ValidateUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.impl.Login.LoginManager;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.login.LoginPhoneCheckRequest;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RegisterActivity extends ZCXrzBaseFragmentActivity implements
		View.OnClickListener {

	private ImageView img_weixin;
	private ImageView img_qq;
	/**
	 * Set by nextButtonClick to the trimmed input. The success callback reads this field, not a
	 * local copy, when it builds the next Intent.
	 */
	public String phone = null;
	private EditText edit_phonenum;
	private TextView tv_tip;
	private TextView next_btn;
	private ImageView img_delete;
	private TextView tv_textbg;
	private TextView tv_forgetPassWord;

	private LoginManager loginManager;
	private View login_layout;
	private View login_title_layout;
	private TextView tv_login_desc1;
	/**
	 * True when started with key_from. It hides both login sections, swaps the notice text, and is
	 * forwarded to the forgot-password and password-login screens.
	 */
	private boolean isFromTrading = false;
	public static final int STATE_HASPWD = 100002;
	/**
	 * This is set to the latest created instance and cleared in onDestroy when it still points at
	 * the destroyed instance.
	 */
	public static RegisterActivity mInstace = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.register);

		loginManager = new LoginManager();
		mInstace = this;
		// initParams must precede initView, which reads isFromTrading to pick texts and
		// visibility.
		initParams();
		initActionbar();
		initView();
		// Runs after initView because it uses tv_tip, tv_textbg and edit_phonenum found there.
		setupCanvas();
	}

	private void initParams() {
		isFromTrading = this.getIntent().getBooleanExtra("key_from", false);
	}

	private void initActionbar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_back_layout().setOnClickListener(this);
		actionBarLayout.getActionbar_title().setText("免费注册/登录");
		actionBarLayout.getActionbar_title().setOnClickListener(this);
	}

	private void initView() {
		tv_login_desc1 = (TextView) findViewById(R.id.tv_login_desc1);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_textbg = (TextView) findViewById(R.id.tv_textbg);

		next_btn = (TextView) findViewById(R.id.next_btn);

		next_btn.setOnClickListener(this);

		edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);

		img_weixin = (ImageView) findViewById(R.id.img_weixin);
		img_weixin.setOnClickListener(this);
		img_qq = (ImageView) findViewById(R.id.img_qq);
		img_qq.setOnClickListener(this);
		img_delete = (ImageView) findViewById(R.id.img_delete);
		img_delete.setOnClickListener(this);

		// 16dp converted to pixels: at density 3 that is 48px, so view_bm_1 gets 24px and
		// view_bm_2 gets 48px.
		int bm_height = DisplayUtil.dip2px(this, 16);
		findViewById(R.id.view_bm_1).getLayoutParams().height = bm_height / 2;
		findViewById(R.id.view_bm_2).getLayoutParams().height = bm_height;
		
		login_layout = findViewById(R.id.login_layout);
		login_title_layout = findViewById(R.id.login_title_layout);
		if(isFromTrading){
			tv_login_desc1.setText(R.string.login_notice_trading);
			login_layout.setVisibility(View.GONE);
			login_title_layout.setVisibility(View.GONE);
		}else{
			tv_login_desc1.setText(R.string.login_notice);
			login_layout.setVisibility(View.VISIBLE);
			login_title_layout.setVisibility(View.VISIBLE);
		}
		
		
		tv_forgetPassWord = (TextView) findViewById(R.id.tv_forgetPassWord);
		tv_forgetPassWord.setOnClickListener(this);
	}

	// 显示软键盘
	@SuppressWarnings("unused")
	private void requestInputKeyBoard(EditText et) {
		// Targets edit_phonenum, going through the system InputMethodManager only when some view
		// has focus, then through InputMethodUtil in every case.
		InputMethodManager imm = ((InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		if (getCurrentFocus() != null && imm != null) {
			imm.showSoftInput(edit_phonenum, 0);
		}
		InputMethodUtil.showSoftKeyboard(edit_phonenum, this);
	}

	public void setupCanvas() {
		tv_tip.setText(Html.fromHtml(getString(R.string.register_tips)));

		// 文本输入监听
		TextWatcher tw = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				LogUtil.d("CharSequence s:" + s);
				LogUtil.d("int start:" + start);
				LogUtil.d("int before:" + before);
				LogUtil.d("int count:" + count);

				// Builds the grouped mirror text, for example "1234567" becomes "123 4567" and
				// "12345678901" becomes "123 4567 8901". Three or fewer characters are copied
				// unchanged. Only tv_textbg gets the spaces; the EditText keeps the raw digits.
				StringBuffer sb = new StringBuffer();
				if (s.length() > 3) {
					sb.append(s.toString().substring(0, 3));
					sb.append(" ");

					if (s.length() > 7) {
						sb.append(s.toString().substring(3, 7));
						sb.append(" ");
						sb.append(s.toString().substring(7, s.length()));
					} else {
						sb.append(s.subSequence(3, s.length()));
					}
				} else {
					sb.append(s);
				}

				LogUtil.d("sb string = " + sb.toString());
				tv_textbg.setText(sb.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The INVISIBLE and VISIBLE checks make the fade and spring animations run only
				// when the field changes between empty and non-empty, not on every keystroke.
				if (s.length() > 0) {
					if(img_delete.getVisibility() == View.INVISIBLE){
						img_delete.setVisibility(View.VISIBLE);
						img_delete.setAnimation(AnimationUtils.loadAnimation(RegisterActivity.this,
								android.R.anim.fade_in));
						tv_textbg.setVisibility(View.VISIBLE);
						
						AnimationDevice.spring(tv_textbg, 0.0f, 1.0f);
					}
							
					// Exactly 11 characters resets the stored login_login_sends_messae value to 0
					// and applies the red style. Any other non-empty length shows grey. The button
					// stays clickable either way, since nextButtonClick validates on its own.
					if (s.length() == 11) {
						ConfigManager manager = new ConfigManager(
								RegisterActivity.this);
						manager.setLongValue(
								"login_login_sends_messae",
								0L);

						next_btn.setBackgroundResource(R.drawable.btn_loginred_def);
						next_btn.setTextColor(getResources().getColor(R.color.white));
					} else {
						next_btn.setBackgroundResource(R.drawable.btn_logingrey_bg);
						next_btn.setTextColor(Color.parseColor("#aeaeae"));
					}
				} else {
					// On clearing, the mirror text is hidden at once (GONE) while the delete icon
					// fades out, and the button always reverts to grey.
					if(img_delete.getVisibility() == View.VISIBLE){
						tv_textbg.setVisibility(View.GONE);
						img_delete.setVisibility(View.INVISIBLE);
						img_delete.setAnimation(AnimationUtils.loadAnimation(RegisterActivity.this,
								android.R.anim.fade_out));
						
						AnimationDevice.spring(tv_textbg, 1.0f, 0.0f);
					}
					
					next_btn.setBackgroundResource(R.drawable.btn_logingrey_bg);
					next_btn.setTextColor(Color.parseColor("#aeaeae"));
				}
			}
		};

		edit_phonenum.addTextChangedListener(tw);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.i("RegisterActivity requestCode = " + requestCode
				+ " resultCode = " + resultCode);
		if (loginManager != null) {
			// Forwards every result to LoginManager, passing a fixed 2 as its first argument.
			loginManager.onActivityResult(2, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		if (mInstace == this)
			mInstace = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.actionbar_back_layout:
			// Back logs an analytics event before finishing.
			UmengUtils.onEvent(this, "LOG_login", "LOG_login_type", "logbotton");
			finish();

			break;
		case R.id.img_delete:
			// Emptying the text fires the watcher, which hides the delete icon and mirror text and
			// greys the button.
			edit_phonenum.setText("");
			break;
		case R.id.next_btn:
			UmengUtils.onEvent(this, "LOG_login_next");
			nextButtonClick();
			break;
		case R.id.img_weixin:
			// 微信
			UmengUtils.onEvent(this, "LOG_login", "LOG_login_type", "wechat");
			// The integer picks the provider passed to LoginManager: 1 from the WeChat button, 2
			// from the QQ button.
			loginManager.loginMethod(RegisterActivity.this, 1);
			break;
		case R.id.img_qq:
			// QQ
			UmengUtils.onEvent(this, "LOG_login", "LOG_login_type", "QQ");
			loginManager.loginMethod(RegisterActivity.this, 2);
			break;
		case R.id.tv_forgetPassWord:
			Intent intent_forgetPassword = new Intent(this, RegisterForgetPasswordActivity.class);
			// Passes the trading flag on so the next screen shows the matching notice text.
			intent_forgetPassword.putExtra("key_from", isFromTrading);
			startActivity(intent_forgetPassword);
			break;
		default:
			break;
		}
	}

	public void nextButtonClick() {
		// Trimmed before validation, so surrounding spaces don't fail the check. The field keeps
		// the value even when it is rejected.
		phone = edit_phonenum.getText().toString().trim();
		if (ValidateUtil.isPhoneNumber(phone)) {
			// Disabled to block duplicate check requests; onFinish re-enables it 500 ms later
			// through a new Handler.
			next_btn.setClickable(false);
			try {
				// 先校验手机号码是否已经存在
				loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG,
						new LoginPhoneCheckRequest(RegisterActivity.this,
								phone),
						new ZCBaseHttpResponseHandler<LoginPhoneCheckRequest>(
								System.currentTimeMillis()) {
							@Override
							public void onFinish(
									LoginPhoneCheckRequest baseRequest) {
								super.onFinish(baseRequest);

								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										next_btn.setClickable(true);
									}
								}, 500);
							}

							@Override
							public void onFailure(
									LoginPhoneCheckRequest baseRequest) {
								super.onFailure(baseRequest);
								// A failed request only shows a network-error toast and leaves the
								// user on this screen.
								showToast("网络异常");
							}

							@Override
							public void onSuccess(
									LoginPhoneCheckRequest baseRequest) {
								super.onSuccess(baseRequest);

								int code = baseRequest.getResponseData()
										.getCode();
								// A code of 0 means the check passed. isLogin() true goes to
								// password login with key_from; false goes to code verification
								// with isForget 0, whereas the forgot-password screen sends 1. Any
								// other code shows the server message only when it is non-empty.
								if (baseRequest != null
										&& baseRequest.getResponseData() != null
										&& baseRequest.getResponseData()
												.getCode() == 0) {
									if (baseRequest.getResponseData().isLogin()) {
										startActivity(new Intent(
												RegisterActivity.this,
												RegisterLoginActivity.class)
												.putExtra("phone", phone)
												.putExtra("key_from", isFromTrading));
									} else {
										startActivity(new Intent(
												RegisterActivity.this,
												RegisterVerifyActivity.class)
												.putExtra("phone", phone)
												.putExtra("isForget", 0));
									}

								} else if (baseRequest != null
										&& baseRequest.getResponseData() != null
										&& !StringUtil.isNullOrEmpty(baseRequest
												.getResponseData().getMsg())) {
									showToast(baseRequest.getResponseData()
											.getMsg());
								}

							}

						});
				// The analytics event, which includes the entered number, is sent right after
				// posting, without waiting for the response.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("phonenumber", phone);
				MobclickAgent.onEvent(this, "phonelogin_click_next", map);

			} catch (Exception e) {
				// Exceptions while building or posting the request are only logged.
				LogUtil.e(e.getMessage(), e);
			}
		} else {
			showToast("请输入正确的手机号码");
		}
	}

}
