/*
 * A report screen: the user picks one of six radio buttons as the reason, may add text, and
 * submits both with the uuid and type from the intent. The buttons are made mutually exclusive by
 * hand in onCheckedChanged, using the list built in initRadioButton. Submit stays disabled until a
 * reason is checked. The reason string is built from the checked label and the text, validated,
 * then posted with a dialog. On code 0 the screen closes.
 */
package com.obvirex.xrzgp.activity.find;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.ZCBaseRequest;
import com.obvirex.xrzgp.request.find.FindJuBaoRequest;

import java.util.ArrayList;

public class FindJuBaoActivity extends ZCXrzBaseFragmentActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private RelativeLayout layout;
	private EditText et_content;
	/**
	 * Holds the six buttons, filled in initRadioButton, so that checking one can uncheck the rest.
	 */
	private ArrayList<RadioButton> array = new ArrayList<RadioButton>();

	private View btn_submit;
	/**
	 * Stays empty until the first check. Unchecking never clears it, because onCheckedChanged acts
	 * only when isChecked is true.
	 */
	private String text_check = ""; // 选中项的文字

	private View convertView;
	private ScrollView scrollView;
	private TextView tv_num;
	private String uuid;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_jubao);
		initData();
		initActionBar();
		initView();
	}

	private void initData() {
		// uuid and type stay null when the intent has no extras.
		if (getIntent().getExtras() != null) {
			uuid = this.getIntent().getStringExtra("uuid");
			type = this.getIntent().getStringExtra("type");
		}
	}

	private void initView() {
		initRadioButton();
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		layout = (RelativeLayout) findViewById(R.id.layout);
		layout.setOnClickListener(this);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		convertView = findViewById(R.id.convertView);
		btn_submit = findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		// Enabled in onCheckedChanged once any reason is checked.
		btn_submit.setEnabled(false);

		et_content = (EditText) findViewById(R.id.et_content);
		tv_num = (TextView) findViewById(R.id.tv_num);

		// After a 1000 ms delay, a layout listener is added to convertView. Whenever its bottom
		// edge moves up, the scroll view smooth-scrolls to y = 350.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				convertView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
					@Override
					public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
						if (bottom < oldBottom) {
							scrollView.smoothScrollTo(0, 350);
						}
					}
				});
			}
		}, 1000);

		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = et_content.getText().toString();
				// Display only. The 500 limit is checked on submit.
				tv_num.setText(content.length() + "/500");
			}
		});

	}

	private void initRadioButton() {
		RadioButton rb = (RadioButton) findViewById(R.id.radio_btn1);
		rb.setOnCheckedChangeListener(this);
		array.add(rb);
		RadioButton rb1 = (RadioButton) findViewById(R.id.radio_btn2);
		rb1.setOnCheckedChangeListener(this);
		array.add(rb1);
		RadioButton rb2 = (RadioButton) findViewById(R.id.radio_btn3);
		rb2.setOnCheckedChangeListener(this);
		array.add(rb2);
		RadioButton rb3 = (RadioButton) findViewById(R.id.radio_btn4);
		rb3.setOnCheckedChangeListener(this);
		array.add(rb3);
		RadioButton rb4 = (RadioButton) findViewById(R.id.radio_btn5);
		rb4.setOnCheckedChangeListener(this);
		array.add(rb4);
		RadioButton rb5 = (RadioButton) findViewById(R.id.radio_btn6);
		rb5.setOnCheckedChangeListener(this);
		array.add(rb5);
	}

	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_title().setText("举报");
		setIsShowSystemBarTint(false);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking one button calls setChecked(false) on the others. Those callbacks arrive with
		// isChecked false and fall through, so there is no recursion.
		if (isChecked) {
			for (RadioButton rb : array) {
				if (rb == buttonView) {
					continue;
				} else {
					rb.setChecked(false);
				}
			}

			text_check = buttonView.getText().toString();
			btn_submit.setEnabled(true);

		}
	}

	@Override
	public void onClick(View v) {
		if (v == btn_submit) {
			// Uses the shared DeviceManager.IS_ONLINE flag rather than checking the network here.
			if (DeviceManager.IS_ONLINE) {
				String content = et_content.getText().toString();
				// The reason is built as label plus ":" plus text when both exist. For example,
				// label "A" and text "B" give "A:B". The label alone is used when there is no
				// text, and the text alone when no label is checked. The "其他" option requires
				// text.
				String reason = text_check;

				if (!StringUtil.isNullOrEmpty(text_check)) {
					if (text_check.equals("其他") && StringUtil.isNullOrEmpty(content)) {
						ToastUtil.showShortMsg("请输入举报信息");
						return;
					}

					if (!StringUtil.isNullOrEmpty(content)) {
						reason += ":" + content;
					}
				} else {
					reason = content;
				}

				// Only the typed text counts toward 500 characters; the label prefix does not.
				if (!StringUtil.isNullOrEmpty(content)) {
					if (content.length() > 500) {
						ToastUtil.showShortMsg("举报信息请限制在500字内");
						return;
					}
				}

				loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG,
						new FindJuBaoRequest(this, uuid, type, reason),
						new ZCBaseHttpResponseHandler<ZCBaseRequest>(-1L) {
							@Override
							public void onFailure(ZCBaseRequest baseRequest) {
								super.onFailure(baseRequest);
								showToast("操作失败");
							}

							@Override
							public void onSuccess(ZCBaseRequest baseRequest) {
								super.onSuccess(baseRequest);

								// A code of 0 closes the screen. Any other code shows the failure
								// toast and keeps the form.
								if (baseRequest.getResponseData().getCode() == 0) {
									showToast("举报成功");
									finish();
								} else {
									showToast("操作失败");
								}
							}
						});
			} else {
				showToast("当前网络不可用");
			}
		}else if(v == layout){
			// Tapping the background hides the keyboard.
			InputMethodUtil.hideInputMethod(this, et_content);
		}

	}
}
