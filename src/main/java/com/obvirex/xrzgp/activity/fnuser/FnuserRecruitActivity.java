/*
 * Shows one of two recruitment screens, chosen by the integer "key_type" intent extra. Type 1
 * loads the coming-recruit layout and colours the tail of its tv_2 text; any other value loads the
 * default layout with an apply button. The close button finishes the activity, apply hands off to
 * LinkAdressManager, and the inherited network hooks do nothing here.
 */
package com.obvirex.xrzgp.activity.fnuser;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetActivity;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.config.LinkAdressManager;
import com.obvirex.xrzgp.utils.SpannableUtils;

public class FnuserRecruitActivity extends ZCNetActivity implements
		View.OnClickListener {
	/**
	 * Stays -1 until initParams reads the extra, so the layout choice in onCreate depends on
	 * initParams running first.
	 */
	private int type = -1;
	private View iv_close;
	private View btn_apply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initParams();
		int layout = R.layout.activity_fnuser_recruit;
		if (type == 1) {
			layout = R.layout.activity_find__fnuser_coming_recruit;
		}
		setContentView(layout);
		setupCanvas();
	}

	private void initParams() {
		type = getIntent().getIntExtra("key_type", -1);
	}

	private void setupCanvas() {
		try {
			tintManager.setStatusBarTintResource(R.color.transparent);
			iv_close = findViewById(R.id.btn_close);
			iv_close.setOnClickListener(this);
			if (type == 1) {
				TextView tv_2 = (TextView) findViewById(R.id.tv_2);
				String text = tv_2.getText().toString();
				// The span covers the last N characters, where N is the length of the literal
				// below. For a 30-character text and N = 14, indices 16 to 30 are coloured, so the
				// layout text is expected to end with that many characters.
				int length = text.length();
				// highlight the trailing account text
				int count = "微信号：demo12345".length();
				tv_2.setText(SpannableUtils.foregroundColorSpan(text,
						length - count, length,
						getResources().getColor(R.color.color_e4b441)));
			} else {
				btn_apply = findViewById(R.id.btn_apply);
				btn_apply.setOnClickListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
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
	protected void requestResult(int requestType, int resultCode,
			ZCBaseHttp response) {

	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity; btn_apply is never assigned for type 1, so only the
		// close branch can match there.
		if (v == iv_close) {
			finish();
		} else if (v == btn_apply) {
			LinkAdressManager.getIntance().startDrzmAddress(this);
		}
	}

}
