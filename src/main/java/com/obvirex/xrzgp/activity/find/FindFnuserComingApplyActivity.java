/*
 * A form that collects a name, a phone number and free text, then submits them either as a sign-up
 * or as a prize claim. The mode comes from the "key_type" intent extra, and 0 selects the prize
 * claim. initParams reads the intent extras before initActionBar and initView use the mode and the
 * hint. On submit, the fields are validated and one of two requests is posted with a dialog. A
 * successful prize claim returns the position and uuid to the caller with RESULT_OK, while a
 * successful sign-up just closes the screen.
 */
package com.obvirex.xrzgp.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.find.FindFnuserComingApplyRequest;
import com.obvirex.xrzgp.request.message.MessagePrizeRequest;

public class FindFnuserComingApplyActivity extends ZCXrzBaseFragmentActivity implements View.OnClickListener {
    /**
     * Defaults to -1 when the extra is absent. Only the value 0 selects prize mode.
     */
    private int type = -1;
    private LinearLayout layout;

    private TextView tv_summit;
    private TextView tv_content_num;

    private EditText edit_name;
    private EditText edit_phonenum;
    private EditText edit_content;

    /**
     * Only echoed back in the prize result, so the caller can locate the entry that was claimed.
     */
    private int position;// 用于领奖
    /**
     * Sent with both requests and returned in the prize result.
     */
    private String uuid;
    private String hintStr;// 输入框默认提示语

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_fnuser_coming_apply_layout);

        // This must run first, because initActionBar and initView read type and hintStr.
        initParams();
        initActionBar();

        initView();
    }

    /**
     * 初始化相关参数
     */
    private void initParams() {
        uuid = getIntent().getStringExtra("key_id");
        type = getIntent().getIntExtra("key_type",  -1);
        position = getIntent().getIntExtra("key_position",  -1);
        hintStr = getIntent().getStringExtra("key_string");
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        actionBarLayout.getActionbar_back_layout();

        if (isPrize()) {
            actionBarLayout.getActionbar_title().setText("领奖");
        } else {
            actionBarLayout.getActionbar_title().setText("立即报名");
        }

        setIsShowSystemBarTint(false);
    }

    private boolean isPrize() {
        return 0 == type;
    }

    private void initView() {
        layout = (LinearLayout) findViewById(R.id.layout);
        layout.setOnClickListener(this);

        tv_content_num = (TextView) findViewById(R.id.tv_content_num);

        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);
        edit_content = (EditText) findViewById(R.id.edit_content);
        // Hint priority is the caller's hintStr, then the address prompt in prize mode. In sign-up
        // mode with no hintStr, the hint from the layout stays.
        if (!StringUtil.isNullOrEmpty(hintStr)) {
            edit_content.setHint(hintStr);
        } else {
            if (isPrize()) {
                edit_content.setHint("需要邮寄的礼品，请输入收货地址");
            }
        }
        edit_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Display only. For example, 37 characters show "37/500"; the 500 limit itself is
                // checked on submit.
                int len = s.length();
                tv_content_num.setText(len + "/500");
            }
        });

        tv_summit = (TextView) findViewById(R.id.tv_summit);
        tv_summit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the background hides the keyboard.
            case R.id.layout:// 点击屏幕收起键盘
                InputMethodUtil.hideInputMethod(this, edit_content);
                break;
            case R.id.tv_summit:
                // Checks run in order, and the first failure shows a toast and stops: empty name,
                // empty phone, then a phone that fails isMobilePhone.
                String name = edit_name.getText().toString();
                if (StringUtil.isNullOrEmpty(name)) {
                    ToastUtil.showShortMsg("姓名不能为空");
                    return;
                }

                String phonenum = edit_phonenum.getText().toString();
                if (StringUtil.isNullOrEmpty(phonenum)) {
                    ToastUtil.showShortMsg("手机号码不能为空");
                    return;
                }

                if (!StringUtil.isMobilePhone(phonenum)) {
                    ToastUtil.showShortMsg("请输入正确的手机号码");
                    return;
                }

                String content = edit_content.getText().toString();
                if (!StringUtil.isMobilePhone(content)) {
                    // Text longer than 500 characters is rejected, with the message worded for the
                    // mode. Exactly 500 characters passes.
                    if (content.length() > 500) {
                        if (isPrize()) {
                            ToastUtil.showShortMsg("收货地址不能超过500");
                        } else {
                            ToastUtil.showShortMsg("咨询内容不能超过500");
                        }
                        return;
                    }
                }

                // The same three values go to one of two endpoints, chosen by the mode.
                if (isPrize()) {
                    getPrize(name, phonenum, content);
                } else {
                    getComingApply(name, phonenum, content);
                }

                break;

            default:
                break;
        }
    }

    /**
     * 达人来了报名接口
     *
     * @param name
     * @param phoneNum
     * @param content
     */
    private void getComingApply(String name, String phoneNum, String content) {
        // When offline, nothing is sent and the form stays filled.
        if (NetworkHttpUtils.isNetworkAvailable(FindFnuserComingApplyActivity.this, true)) {
            FindFnuserComingApplyRequest request = new FindFnuserComingApplyRequest(FindFnuserComingApplyActivity.this, name, phoneNum, content, uuid);
            ZCBaseHttpResponseHandler<FindFnuserComingApplyRequest> responseHandler = new ZCBaseHttpResponseHandler<FindFnuserComingApplyRequest>(-1L) {
                @Override
                public void onSuccess(FindFnuserComingApplyRequest baseRequest) {
                    // A null response or a nonzero code leaves the user on the form with no
                    // success toast.
                    if ((baseRequest == null) || (baseRequest.getResponseData() == null)) {
                        return;
                    }

                    if (baseRequest.getResponseData().getCode() != 0) {
                        return;
                    }

                    ToastUtil.showShortMsg("报名信息提交成功！");
                    // Closes without setting a result.
                    finish();
                }
            };

            // SHOW_DIALOG shows a dialog while the request runs.
            loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, request, responseHandler);
        }
    }

    /**
     * 立即领奖
     *
     * @param name
     * @param phone
     * @param adress
     */
    private void getPrize(String name, String phone, String adress) {
        if (NetworkHttpUtils.isNetworkAvailable(FindFnuserComingApplyActivity.this, true)) {
            MessagePrizeRequest request = new MessagePrizeRequest(this, uuid, name, phone, adress);
            ZCBaseHttpResponseHandler<MessagePrizeRequest> responseHandler = new ZCBaseHttpResponseHandler<MessagePrizeRequest>(-1L) {
                @Override
                public void onSuccess(MessagePrizeRequest baseRequest) {
                    if ((baseRequest == null) || (baseRequest.getResponseData() == null)) {
                        return;
                    }

                    if (baseRequest.getResponseData().getCode() != 0) {
                        return;
                    }

                    ToastUtil.showShortMsg("领奖信息提交成功！");

                    Intent intent = new Intent();
                    // position and uuid are returned unchanged from the launching intent for the
                    // caller's onActivityResult.
                    intent.putExtra("key_position", position);
                    intent.putExtra("key_id", uuid);
                    setResult(Activity.RESULT_OK, intent);

                    finish();
                }
            };

            loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, request, responseHandler);
        }
    }
}
