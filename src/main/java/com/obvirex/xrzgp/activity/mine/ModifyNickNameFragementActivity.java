/*
 * Edits the user's nickname. The field is pre-filled from AppXrzUser and validated when Save in
 * the action bar is tapped. A valid name is sent to the server; on success it is stored locally,
 * the application-wide change flag is raised, and the screen closes. Validation weights each CJK
 * character as 2 and every other character as 1, requires a total from 4 to 16, and requires every
 * character to be a letter, a digit, '-', '_' or CJK. A successful save also finishes
 * RegisterActivity if that screen is still running.
 */
package com.obvirex.xrzgp.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.activity.login.RegisterActivity;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.mine.ModifyNickNameRequest;
import com.obvirex.xrzgp.utils.IntentUtils;

import java.util.regex.Pattern;

public class ModifyNickNameFragementActivity extends ZCXrzBaseFragmentActivity implements View.OnClickListener {

	private AppXrzUser appXrzUser;
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modity_nickname_layout);
		appXrzUser = AppXrzUser.getInstance(this);
		initActionBar();
		initView();
	}

	/** 初始化actionbar */
	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_title().setText("修改昵称");
		actionBarLayout.getActionbar_right_tv().setText("保存");
		actionBarLayout.getActionbar_right_tv().setOnClickListener(this);
	}

	private void initView() {
		editText = (EditText) findViewById(R.id.editText);
		editText.setText(appXrzUser.name);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.actionbar_right_tv:
			// The keyboard is hidden before any toast or request, so it does not cover the result.
			InputMethodUtil.hideInputMethod(this, editText);
			String nickname = editText.getText().toString();
			if (!StringUtil.isNullOrEmpty(nickname)) {
				int chineseCount = countChineseChars(nickname);
				// Example: "张三ab" has 2 CJK characters out of 4, giving (4-2)+2*2 = 6, which
				// passes. "ab" gives 2 and nine CJK characters give 18, and both fail. The count
				// is never -1 here, because the text is non-empty.
				int weightedLength = (nickname.length() - chineseCount) + chineseCount * 2;
				if (weightedLength < 4 || weightedLength > 16 || !isLetterDigitOrChinese(nickname)) {
					ToastUtil.showShortMsg("昵称不符合格式，" + "4-16个字符，支持中英文、数字、_、- ");
				} else {
					modifyNickName(nickname);
				}
			} else {
				ToastUtil.showShortMsg("昵称不能为空");
			}
			break;
		default:
			break;
		}
	}

	/***
	 * 统计中文字符个数，空串返回 -1
	 * 
	 * @param text
	 * @return int
	 */
	private int countChineseChars(String text) {
		// -1 is returned only for null or empty text.
		int result = -1;
		if (StringUtil.isNullOrEmpty(text)) {
		} else {
			result = 0;
			for (int i = 0; i < text.length(); i++) {
				// Each character is tested on its own against U+4E00 to U+9FA5, so the count is
				// the number of characters inside that range.
				if (Pattern.matches("^[\u4E00-\u9FA5]{0,}$", "" + text.charAt(i))) {
					result++;
				}
			}
		}
		return result;
	}

	public static boolean isLetterDigitOrChinese(String str) {
		// The + means an empty string does not match, and any character outside the listed classes
		// fails the whole string.
		String regex = "^[a-z0-9A-Z-_\u4e00-\u9fa5]+$";
		LogUtil.i("isLetterDigitOrChinese str.matches(regex):" + str.matches(regex));
		return str.matches(regex);
	}

	private void modifyNickName(final String nickname) {
		// With no network, nothing is sent and the field keeps its text.
		if (NetworkHttpUtils.isNetworkAvailable(this, true)) {
			loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, new ModifyNickNameRequest(this, nickname), new ZCBaseHttpResponseHandler<ModifyNickNameRequest>(System.currentTimeMillis()) {

				@Override
				public void onSuccess(ModifyNickNameRequest baseRequest) {
					super.onSuccess(baseRequest);
					if (baseRequest != null && baseRequest.getResponseData() != null && baseRequest.getResponseData().getCode() == 0) {
						BaseApplication.instance.userChangeFlag = true;
						appXrzUser.name = nickname;
						appXrzUser.saveInstance(ModifyNickNameFragementActivity.this);
						ToastUtil.showShortMsg("修改昵称成功");
						// A still-running RegisterActivity is finished with the login-success
						// result code.
						if (RegisterActivity.mInstace != null && !RegisterActivity.mInstace.isFinishing()) {
							RegisterActivity.mInstace.setResult(IntentUtils.RESULTCODE_LOGIN_SUCESS);
							RegisterActivity.mInstace.finish();
						}
						// Finishing returns to the previous screen. MineInfoFragmentActivity
						// re-reads the name in onResume.
						finish();
					} else if (baseRequest != null && baseRequest.getResponseData() != null && !StringUtil.isNullOrEmpty(baseRequest.getResponseData().getMsg())) {
						ToastUtil.showShortMsg(baseRequest.getResponseData().getMsg());
					}
				}

			});
		}
	}

}
