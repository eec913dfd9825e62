/*
 * Shows the online account-opening form with the bound phone number masked. On submit it sends the
 * phone, name and alipay fields to the server and, without waiting for the reply, launches an
 * external app through a custom URI scheme. If no app handles that scheme, it opens a download
 * link in a browser. On server success, the phone is appended to a comma-separated list kept in
 * ZCConfigManager.
 */
package com.obvirex.xrzgp.activity.trading;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.manager.util.ValidateUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.config.ZCConfigManager;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.trading.TradingOpenAccountRequest;

/**
 * 在线开户
 * 
 */
public class TradingOpenAccountFragmentActivity extends ZCXrzBaseFragmentActivity implements View.OnClickListener {

	private ImageView img_top_money;

	private TextView tv_phone;
	/**
	 * Filled from AppXrzUser in initView and reused both for the request and for the saved list;
	 * it may be null or empty when no phone is bound.
	 */
	private String phone = "";
	private EditText edit_name;
	private EditText edit_alipay;
	private TextView tv_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trading_open_account_layout);
		initActionBar();
		initView();
	}

	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_title().setText("在线开户");
	}

	/**
	 * 初始化
	 */
	private void initView() {
		img_top_money = (ImageView) findViewById(R.id.img_top_money);

		int width = DisplayUtil.getScrentWidth(this);

		// Scales a 1080x250 design to the screen width. For a 720 px screen the scale is about
		// 0.667, giving 720 x 166 after truncation.
		float scale = width / 1080f;
		int params_w = (int) (1080 * scale);
		int params_h = (int) (250 * scale);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img_top_money.getLayoutParams();

		// When the view has no layout params yet, new ones are created; otherwise the existing
		// ones are resized in place.
		if (params == null) {
			params = new LinearLayout.LayoutParams(params_w, params_h);
			img_top_money.setLayoutParams(params);
		} else {
			img_top_money.getLayoutParams().width = params_w;
			img_top_money.getLayoutParams().height = params_h;
		}

		tv_phone = (TextView) findViewById(R.id.tv_phone);
		AppXrzUser appXrzUser = AppXrzUser.getInstance(this);

		phone = appXrzUser.userPhone;
		// The phone line is hidden when no phone is saved, but the form can still be submitted
		// with that empty value.
		if (StringUtil.isNullOrEmpty(phone)) {
			tv_phone.setVisibility(View.GONE);
		} else {
			tv_phone.setVisibility(View.VISIBLE);
			tv_phone.setText("手机号码    " + ValidateUtil.hidePhoneNumber(phone));
		}

		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);

		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_alipay = (EditText) findViewById(R.id.edit_alipay);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit:
			// The request is asynchronous, so the external app starts whether or not the server
			// call succeeds.
			submitOpenAccountData();

			Intent intent=new Intent();
			try {
				// The extras pass a caller prefix, a skin type, an empty callback scheme and the
				// calling platform to the receiving app.
				Uri uri = Uri.parse("cn.com.gjzq.yjb.kh.forothers://");
				intent.setData(uri);
				intent.putExtra("PreFix", "RAA");// 标识码
				intent.putExtra("SkinType", "1");// 开户皮肤类型
				intent.putExtra("CallBackScheme", "");// 回调 Scheme
				intent.putExtra("CallPlatForm", "android"); // 调用方平台标识

				LogUtil.i("intent:" + intent);
				startActivity(intent);

			} catch (Exception e) {
				e.printStackTrace();
				// 未安装开户应用时打开下载地址
				Intent intent2 = new Intent(Intent.ACTION_VIEW);
				intent2.setData(Uri.parse("http://xz.yongjinbao.com.cn/yjb/android/yjbkh.apk"));
				startActivity(intent2);
			}
			
			
			
			
			break;
		}
	}

	/**
	 * 提交在线开户数据
	 */
	private void submitOpenAccountData() {
		// Sends the name and alipay text exactly as typed, with no emptiness or format checks.
		loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, new TradingOpenAccountRequest(this, phone, edit_name.getText()
				.toString(), edit_alipay.getText().toString()), new ZCBaseHttpResponseHandler<TradingOpenAccountRequest>(-1) {
			@Override
			public void onSuccess(TradingOpenAccountRequest baseRequest) {
				super.onSuccess(baseRequest);
				if (baseRequest != null && baseRequest.getResponseData() != null) {
					if (baseRequest.getResponseData().getCode() == 0) {
						ZCConfigManager manager = new ZCConfigManager(TradingOpenAccountFragmentActivity.this);
						String values = manager.getStringValue("key_trading_openAccount");

						// Each phone is stored with a leading comma: an empty value for phone A
						// becomes ",A", then adding B gives ",A,B".
						if (StringUtil.isNullOrEmpty(values)) {
							manager.setStringValue("key_trading_openAccount", "," + phone);
						} else {
							// A phone already present in the list is not added again.
							if (!values.contains("," + phone)) {
								manager.setStringValue("key_trading_openAccount", values + "," + phone);
							}
						}

					}
				}
			}
		});

	}

}
