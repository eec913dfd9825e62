/*
 * Forgot-password entry screen. The user types a phone number, and a watcher mirrors it with
 * 3-4-rest spacing and colours the next button. Next validates the number locally through
 * ValidateUtil, opens RegisterVerifyActivity with isForget 1, then closes itself. Unlike
 * RegisterActivity, no server check runs here, and the key_from flag only picks the notice text.
 */
package com.obvirex.xrzgp.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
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
import com.ralrazo.storm.manager.util.ValidateUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.config.ConfigManager;

public class RegisterForgetPasswordActivity extends ZCXrzBaseFragmentActivity implements
		View.OnClickListener {

	private EditText edit_phonenum;
	private TextView tv_login_desc1;
	private ImageView img_delete;
	private TextView next_btn;
	private TextView tv_textbg;

	/**
	 * Read from key_from in initParams before initView uses it to choose the notice string.
	 */
	private boolean isFromTrading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.register_forget_password_layout);

		initParams();
		initActionbar();
		initView();
		setupCanvas();
	}

	private void initParams() {
		isFromTrading = this.getIntent().getBooleanExtra("key_from", false);
	}

	private void initActionbar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_back_layout().setOnClickListener(this);
		actionBarLayout.getActionbar_title().setText("找回密码");
		actionBarLayout.getActionbar_title().setOnClickListener(this);
	}

	private void initView() {
		tv_login_desc1 = (TextView) findViewById(R.id.tv_login_desc1);
		
		tv_textbg = (TextView) findViewById(R.id.tv_textbg);

		next_btn = (TextView) findViewById(R.id.next_btn);

		next_btn.setOnClickListener(this);

		edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);

		img_delete = (ImageView) findViewById(R.id.img_delete);
		img_delete.setOnClickListener(this);

		// 16dp in pixels: view_bm_1 gets half of it and view_bm_2 all of it, for example 24px and
		// 48px at density 3.
		int bm_height = DisplayUtil.dip2px(this, 16);
		findViewById(R.id.view_bm_1).getLayoutParams().height = bm_height / 2;
		findViewById(R.id.view_bm_2).getLayoutParams().height = bm_height;
		
		if(isFromTrading){
			tv_login_desc1.setText(R.string.login_notice_trading);
		}else{
			tv_login_desc1.setText(R.string.login_notice);
		}
	}

	// 显示软键盘
	@SuppressWarnings("unused")
	private void requestInputKeyBoard(EditText et) {
		// Targets edit_phonenum, going through InputMethodManager only when a view has focus, then
		// through InputMethodUtil in every case.
		InputMethodManager imm = ((InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		if (getCurrentFocus() != null && imm != null) {
			imm.showSoftInput(edit_phonenum, 0);
		}
		InputMethodUtil.showSoftKeyboard(edit_phonenum, this);
	}

	public void setupCanvas() {
		
		// 文本输入监听
		TextWatcher tw = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				LogUtil.d("CharSequence s:" + s);
				LogUtil.d("int start:" + start);
				LogUtil.d("int before:" + before);
				LogUtil.d("int count:" + count);

				// Groups the input as 3-4-rest for the mirror text only: "1234567" becomes "123
				// 4567", and three or fewer characters are copied unchanged.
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

				// The visibility checks restrict the fade and spring animations to the change
				// between empty and non-empty input.
				if (s.length() > 0) {
					if(img_delete.getVisibility() == View.INVISIBLE){
						img_delete.setVisibility(View.VISIBLE);
						img_delete.setAnimation(AnimationUtils.loadAnimation(RegisterForgetPasswordActivity.this,
								android.R.anim.fade_in));
						tv_textbg.setVisibility(View.VISIBLE);
						
						AnimationDevice.spring(tv_textbg, 0.0f, 1.0f);
					}
							
					// Exactly 11 characters resets the stored login_login_sends_messae value to 0
					// and shows the red button. Other non-empty lengths show grey, but clicks are
					// still handled.
					if (s.length() == 11) {
						ConfigManager manager = new ConfigManager(
								RegisterForgetPasswordActivity.this);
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
					// Clearing hides the mirror text immediately, fades out the delete icon, and
					// always greys the button.
					if(img_delete.getVisibility() == View.VISIBLE){
						tv_textbg.setVisibility(View.GONE);
						img_delete.setVisibility(View.INVISIBLE);
						img_delete.setAnimation(AnimationUtils.loadAnimation(RegisterForgetPasswordActivity.this,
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
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.actionbar_back_layout:
			finish();

			break;
		case R.id.img_delete:
			// Setting empty text triggers the watcher, which resets the icon, mirror text and
			// button style.
			edit_phonenum.setText("");
			break;
		case R.id.next_btn:
			nextButtonClick();
			break;
		default:
			break;
		}
	}

	public void nextButtonClick() {
		// Trimmed before validation; unlike RegisterActivity, the number is kept in a local
		// variable.
		String phone = edit_phonenum.getText().toString().trim();
		if (ValidateUtil.isPhoneNumber(phone)) {
			startActivity(new Intent(RegisterForgetPasswordActivity.this,
					RegisterVerifyActivity.class)
					.putExtra("phone", phone)
					.putExtra("isForget", 1));
			// Finishing removes this screen, so going back from verification does not return here.
			finish();
		} else {
			// An invalid number only shows a toast and keeps the user on this screen.
			showToast("请输入正确的手机号码");
		}
	}

}
