/*
 * Lets the user write a comment on one portfolio and post it. Clicks are blocked while a post is
 * in progress: the isNetWorking flag is set when the request starts and cleared when it finishes.
 * The comb, stock and article buttons open the search screen for a result, and the chosen name and
 * type are handed to speechUriManager. The Done label checks the text length, then posts a
 * CombCommentRequest through the shared loading layout. A reply with code 0 sets a result for the
 * caller and closes the screen; the back key and the Cancel label both ask for confirmation first.
 */
package com.obvirex.xrzgp.activity.comb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrazo.storm.manager.customview.dialog.CustomDialog;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.plugin.speech.impl.SpeechUriManager;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.activity.seacher.SeacherAllFragmentActivity;
import com.obvirex.xrzgp.model.BaseResponse;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.comb.CombCommentRequest;
import com.obvirex.xrzgp.utils.IntentUtils;

/**
 * @description 组合点评页
 */
public class CombCommentFragmentActivity extends ZCXrzBaseFragmentActivity implements View.OnClickListener {
	private EditText editText;
	private RelativeLayout layout;
	private ImageView btn_fnuser,btn_stock,btn_article,btn_comb;
	/**
	 * Is -1 when the starting intent has no "comb_portfolioId" extra, and is passed to the request
	 * unchanged.
	 */
	private int portfolioId;
	/**
	 * Is true between the request's onStart and onFinish; while it is true, onClick ignores every
	 * click, including Cancel and Done.
	 */
	private boolean isNetWorking = false;
	private SpeechUriManager speechUriManager;
	
	/**
	 * These codes go to startActivityForResult, but onActivityResult does not check them, so every
	 * search result is handled the same way.
	 */
	private final int ACT_REQUEST_INSERT_COMB = 2;
	private final int ACT_REQUEST_INSERT_STOCK = 3;
	private final int ACT_REQUEST_INSERT_FNUSER = 4;
	private final int ACT_REQUEST_INSERT_ARTICLE = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comb_comment_layout);
		// setContentView must run first so that initView's findViewById calls find the inflated
		// views.
		initParams();
		initActionBar();
		initView();
	}
	
	private void initParams() {
		portfolioId = getIntent().getIntExtra("comb_portfolioId", -1);
		speechUriManager = new SpeechUriManager(this);
	}
	
	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout().setOnClickListener( this );
		actionBarLayout.getActionbar_back_tv().setText("取消");
		actionBarLayout.getActionbar_title().setText("组合点评");
		actionBarLayout.getActionbar_right_tv().setText("完成");
		actionBarLayout.getActionbar_right_tv().setOnClickListener(this);
	}
	
	private void initView() {
		layout = (RelativeLayout) findViewById(R.id.layout);
		editText = (EditText) findViewById(R.id.editText);
		btn_fnuser = (ImageView) findViewById(R.id.btn_fnuser);
		btn_stock = (ImageView) findViewById(R.id.btn_stock);
		btn_article = (ImageView) findViewById(R.id.btn_article);
		btn_comb = (ImageView) findViewById(R.id.btn_comb);
		// The investor button is hidden, so its search branch in onClick is reached only if
		// something makes it visible again.
		btn_fnuser.setVisibility(View.GONE);
		btn_fnuser.setOnClickListener(this);
		btn_stock.setOnClickListener(this);
		btn_comb.setOnClickListener(this);
		btn_article.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (!isNetWorking) {
			Intent intent;
			switch (v.getId()) {
			case R.id.actionbar_back_layout:
				backDialog(new CustomDialog.DialogClickListener() {
					@Override
					public void confirm() {
						finish();
					}

					@Override
					public void cancel() {
					}
				});
				break;
			case R.id.actionbar_right_tv:
				postData();
				break;
			// Any view other than the two action-bar ids gets here, and the clicked button picks
			// the hint, search type and request code. For example, btn_stock sends search type 2
			// with request code 3.
			default:
				String hint = null;
				int searchType = 0;
				int requestCode = 0;
				if (v == btn_comb) {
					hint = "请输入组合名称、投资达人";
					searchType = 3;
					requestCode = ACT_REQUEST_INSERT_COMB;
				} else if (v == btn_fnuser){
					hint = "搜索投资达人";
					searchType = 4;
					requestCode = ACT_REQUEST_INSERT_FNUSER;
				} else if (v == btn_stock) {
					hint = "搜索股票";
					searchType = 2;
					requestCode = ACT_REQUEST_INSERT_STOCK;
				} else if (v == btn_article) {
					hint = "请输入标题、投资达人";
					searchType = 5;
					requestCode = ACT_REQUEST_INSERT_ARTICLE;
				}
				intent = new Intent(this, SeacherAllFragmentActivity.class);
				intent.putExtra("key_edit_hint_text", hint);
				intent.putExtra("key_search_type", searchType);
				intent.putExtra("animationType", 7);
				startActivityForResult(intent,requestCode);
			}
		}
	}
	
	private void backDialog(CustomDialog.DialogClickListener dialogClickListener) {
		CustomDialog.showSelectDialog(this, "提示", "确定要放弃编辑吗？", dialogClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a 500 ms delay, the soft keyboard opens only if some view in the window has focus
		// at that moment.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getWindow().getCurrentFocus() != null) {
					InputMethodUtil.showSoftKeyboard( getWindow().getCurrentFocus(), CombCommentFragmentActivity.this );
				}
			}
		}, 500);
	}

	@Override
	public void onBackPressed() {
		backDialog(new CustomDialog.DialogClickListener() {
			@Override
			public void confirm() {
				xrzOnBackPressed();
			}

			@Override
			public void cancel() {
			}
		});
	}

	/**
	 * The listener calls this helper because super.onBackPressed() inside the anonymous class
	 * would not reach the activity. Calling onBackPressed() instead would just reopen the dialog.
	 */
	private void xrzOnBackPressed(){
		super.onBackPressed();
	}

	private void postData() {
		LogUtil.i("CombCommentFragmentActivity  postData:" + layout.getBottom());
		String content = editText.getText().toString();
		// Length counts Java chars, so 14 characters are rejected, 15 and 10000 are accepted, and
		// 10001 is rejected.
		if (StringUtil.isNullOrEmpty(content)) {
			// The toast's vertical offset is the layout's bottom edge minus 20 dp converted to
			// pixels.
			ToastUtil.showShortMsg("点评内容不能为空", 0, layout.getBottom() - DisplayUtil.dip2px(this, 20));
			return;
		} else {
			int length = content.length();
			if (length < 15) {
				ToastUtil.showShortMsg("点评内容字数不能小于15字", 0, layout.getBottom() - DisplayUtil.dip2px(this, 20));
				return;
			} else if (length > 10000) {
				ToastUtil.showShortMsg("点评内容字数不能大于10000字", 0, layout.getBottom() - DisplayUtil.dip2px(this, 20));
				return;
			}
		}

		loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, new CombCommentRequest(this, portfolioId, content), new ZCBaseHttpResponseHandler<CombCommentRequest>(System.currentTimeMillis()) {

			public void onStart(CombCommentRequest baseRequest) {
				super.onStart(baseRequest);
				isNetWorking = true;
				// The Done label loses its background and stops taking clicks while the request
				// runs; onFinish restores both.
				actionBarLayout.getActionbar_right_tv().setBackgroundResource(0);
				actionBarLayout.getActionbar_right_tv().setClickable(false);
			};

			public void onFinish(CombCommentRequest statusCode) {
				super.onFinish(statusCode);
				isNetWorking = false;
				actionBarLayout.getActionbar_right_tv().setBackgroundResource(R.drawable.bg_transparence_dark);
				actionBarLayout.getActionbar_right_tv().setClickable(true);
			};

			@Override
			public void onFailure(CombCommentRequest baseRequest) {
				// Only a toast is shown here; the flag and the button are reset in onFinish.
				ToastUtil.showShortMsg("点评失败！", 0, layout.getBottom() - DisplayUtil.dip2px(CombCommentFragmentActivity.this, 20));
			}

			@Override
			public void onSuccess(CombCommentRequest baseRequest) {
				BaseResponse response = baseRequest.getResponseData();
				if (response != null) {
					// Only code 0 counts as success; a null response or any other code leaves the
					// screen open with no message.
					if (response.getCode().intValue() == 0) {
						setResult(IntentUtils.RESULTCODE_COMMENT_DONE);
						finish();
						ToastUtil.showShortMsg("点评成功！", 0, layout.getBottom() - DisplayUtil.dip2px(CombCommentFragmentActivity.this, 20));
					}
				}
			}
		});
	}
	
	public void onActivityResult(int reqCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Only RESULT_OK is handled; dataType defaults to -1 when the extra is missing.
		if (resultCode == RESULT_OK) {
			String name = data.getStringExtra("dataName");
			int type = data.getIntExtra("dataType", -1);
			insertUri(type, name);
		}
	}
	
	private void insertUri(int type, String name) {
		speechUriManager.insertUriWithCurrentEditText(type, name);
	};
}
