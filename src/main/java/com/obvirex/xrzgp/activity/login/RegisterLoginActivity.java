/*
 * Shows the password step of phone login for a phone number passed in by the starting Intent, and
 * sends the login request. onCreate reads the Intent extras, sets up the action bar and then the
 * views. A TextWatcher on the password field switches the confirm button, the forgot-password link
 * and the show-password icon between an empty state and a non-empty state. One onClick method
 * routes taps from the back layout, links, icon and button by view id. loginPhone posts the
 * request through the inherited loading layout. Its handler keeps the isNetWorking flag in step
 * with the request and, on result code 0, stores the login and opens the nickname screen before
 * closing.
 */
package com.obvirex.xrzgp.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.manager.customview.dialog.LoadingProcessDialog;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.impl.Login.LoginManager;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.login.LoginPhoneRequest;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能描述：登录界面：输入密码
 */
public class RegisterLoginActivity extends ZCXrzBaseFragmentActivity implements View.OnClickListener {

    /**
     * Phone number from the "phone" extra; it is sent with the password and is copied into an
     * empty nickname or phone field of the login reply.
     */
    private String phone;// 获取手机号
    private LoadingProcessDialog loading = null;

    private TextView tv_login_desc1;
    private TextView tv_ForgotPassword;
    private EditText edit_password;
    private ImageView img_showPassword;
    private TextView btn_confirm;
    private TextView tv_call_me;
    /**
     * Read from the "key_from" extra with a default of false; it only chooses which notice text
     * initView shows.
     */
    private boolean isFromTrading = false;// 是否来自交易
    /**
     * True from the handler's onStart to its onFinish; loginPhone checks it to refuse a second
     * request while one is running.
     */
    private boolean isNetWorking = false;// 登录请求是否进行中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_login);
        // initParams must run before initView, because initView reads isFromTrading to pick the
        // notice text.
        initParams();
        initActionBar();
        initView();
    }

    private void initParams() {
        phone = getIntent().getStringExtra("phone");
        isFromTrading = getIntent().getBooleanExtra("key_from", false);
    }

    /**
     * 初始化actionBar
     */
    private void initActionBar() {
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_back_layout().setOnClickListener(this);
        actionBarLayout.getActionbar_title().setText(R.string.phone_number);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        tv_login_desc1 = (TextView) findViewById(R.id.tv_login_desc1);

        tv_ForgotPassword = (TextView) findViewById(R.id.tv_ForgotPassword);
        tv_ForgotPassword.setOnClickListener(this);
        edit_password = (EditText) findViewById(R.id.edit_password);
        edit_password.addTextChangedListener(textWatcher);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        img_showPassword = (ImageView) findViewById(R.id.img_showPassword);
        img_showPassword.setOnClickListener(this);
        tv_call_me = (TextView) findViewById(R.id.tv_call_me);
        tv_call_me.setOnClickListener(this);
        String buf = getString(R.string.register_call_me);
        SpannableString span = new SpannableString(buf);
        // Colors from character index 6 to the end of the string, so for a 10-character string
        // characters 6 through 9 turn red; the string needs at least 6 characters or setSpan
        // throws.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_textColor_red)), 6,
                buf.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_call_me.setText(span);

        // Integer halving: if the conversion returns 33 pixels, view_bm_1 gets 16 and view_bm_2
        // gets 33. This runs before the first layout, so the views are measured with the new
        // heights.
        int bm_height = DisplayUtil.dip2px(this, 16.0F);
        findViewById(R.id.view_bm_1).getLayoutParams().height = bm_height / 2;
        findViewById(R.id.view_bm_2).getLayoutParams().height = bm_height;

        if (isFromTrading) {
            tv_login_desc1.setText(R.string.login_notice_trading);
        } else {
            tv_login_desc1.setText(R.string.login_notice);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the back layout id comes from the action bar, and the other ids
        // come from register_login.
        int id = v.getId();
        switch (id) {
            case R.id.actionbar_back_layout:
                // 回退按钮点击事件
                gobackButtonClick(v);
                break;
            case R.id.tv_call_me:
                // Records the "mine_feedback" analytics event before opening the feedback screen.
                MobclickAgent.onEvent(this, "mine_feedback");
                UmengUtils.startFeedbackActivity(this);
                break;
            case R.id.img_showPassword:
                // The icon is only visible while the field has text, as set by textWatcher.
                if (img_showPassword.getVisibility() == View.VISIBLE) {
                    LogUtil.i("RegisterLoginActivity edit_password.getInputType():" + edit_password.getInputType());
                    // 在明文与密码输入类型之间切换
                    if (edit_password.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                        edit_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
                        img_showPassword.setImageResource(R.drawable.eye_2);
                    } else {
                        // Any input type other than the bare password variation value is replaced
                        // by that value and gets the eye_1 icon. The next tap then matches the
                        // check above and switches back, so taps alternate between the two types.
                        edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        img_showPassword.setImageResource(R.drawable.eye_1);
                    }
                    // Moves the cursor to the end of the text after the input type change.
                    edit_password.setSelection(edit_password.getText().length());
                }
                break;
            case R.id.tv_ForgotPassword:
                UmengUtils.onEvent(this, "LOG_login_Forgetpassword");
                // The analytics event is logged on every tap, but the link only navigates while
                // visible, which is while the password field is empty.
                if (tv_ForgotPassword.getVisibility() == View.VISIBLE) {
                    // Opens the verification screen with the same phone and isForget set to 1, and
                    // finishes this screen so back does not return to it.
                    startActivity(new Intent(this, RegisterVerifyActivity.class).putExtra("phone", phone).putExtra("isForget", 1));
                    finish();
                }
                break;
            case R.id.btn_confirm:
                UmengUtils.onEvent(this, "LOG_login_OK");
                loginPhone();
                break;
            default:
                break;
        }
    }

    /**
     * 回退按钮点击事件
     */
    private void gobackButtonClick(View v) {
        // Hides the keyboard through the password field before finishing.
        InputMethodUtil.hideSoftKeyboard(edit_password, this);
        finish();

    }

    /**
     * Keeps the confirm button, forgot link and eye icon in step with whether the password is
     * empty; only afterTextChanged does any work.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text gives a red, clickable button, hides the forgot link and shows the
            // eye icon; the visibility checks only skip calls when the state already matches.
            if (s.length() > 0) {
                btn_confirm.setBackgroundResource(R.drawable.btn_loginred_def);
                btn_confirm.setTextColor(getResources().getColor(R.color.white));
                btn_confirm.setClickable(true);
                if (tv_ForgotPassword.getVisibility() == View.VISIBLE) {
                    tv_ForgotPassword.setVisibility(View.GONE);
                }
                if (img_showPassword.getVisibility() != View.VISIBLE) {
                    img_showPassword.setVisibility(View.VISIBLE);
                }
            } else {
                // Empty text reverses each change: grey non-clickable button, forgot link shown
                // again, eye icon hidden.
                btn_confirm.setBackgroundResource(R.drawable.btn_logingrey_bg);
                btn_confirm.setTextColor(Color.parseColor("#aeaeae"));
                btn_confirm.setClickable(false);
                if (tv_ForgotPassword.getVisibility() != View.VISIBLE) {
                    tv_ForgotPassword.setVisibility(View.VISIBLE);
                }
                if (img_showPassword.getVisibility() == View.VISIBLE) {
                    img_showPassword.setVisibility(View.GONE);
                }

            }
        }
    };

    /**
     * 手机登录
     **/
    private void loginPhone() {

        // An empty password sends nothing and shows no message.
        if (!StringUtil.isNullOrEmpty(edit_password.getText().toString())) {
            // Blocks a second tap while the flag set in onStart is still true.
            if (isNetWorking) {
                showToast("正在执行操作");
                return;
            }
            // Posted through the inherited loading layout with the dialog style. The request
            // carries the phone, the password and an empty string as its last argument, and the
            // handler gets the current time in milliseconds.
            loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG,
                    new LoginPhoneRequest(this, phone, edit_password.getText().toString(), ""),
                    new ZCBaseHttpResponseHandler<LoginPhoneRequest>(System.currentTimeMillis()) {

                        @Override
                        public void onStart(LoginPhoneRequest baseRequest) {
                            super.onStart(baseRequest);
                            isNetWorking = true;
                        }

                        @Override
                        public void onFinish(LoginPhoneRequest baseRequest) {
                            super.onFinish(baseRequest);
                            // Cleared in onFinish so later taps can send again.
                            isNetWorking = false;
                        }

                        @Override
                        public void onSuccess(LoginPhoneRequest baseRequest) {
                            // A null request or null response data ends here with no message.
                            if (baseRequest != null && baseRequest.getResponseData() != null) {
                                // Code 0 means success; 500003 maps to the wrong-password toast,
                                // and any other code maps to the generic failure toast.
                                if (baseRequest.getResponseData().getCode() == 0) {
                                    LogUtil.i("RegisterLoginActivity loginPhone onSuccess userId:" + baseRequest.getResponseData().getUserId());
                                    // Fills an empty nickname or phone in the reply with the
                                    // entered phone before the data is handed to LoginManager.
                                    if (StringUtil.isNullOrEmpty(baseRequest.getResponseData().getNickname())) {
                                        baseRequest.getResponseData().setNickname(phone);
                                    }
                                    if (StringUtil.isNullOrEmpty(baseRequest.getResponseData().getTelphone())) {
                                        baseRequest.getResponseData().setTelphone(phone);
                                    }
                                    // 成功
                                    LoginManager.xrzLoginSuccess(RegisterLoginActivity.this, baseRequest.getResponseData(),
                                            0, "", "", "RegisterLogin");
                                    // Sets the "combmessage_modified-since" config value to null
                                    // after login.
                                    new ConfigManager(RegisterLoginActivity.this)
                                            .setStringValue("combmessage_modified-since", null);
                                    // Opens the nickname screen with the reply's isNickNameLegal
                                    // flag, and then this screen finishes.
                                    IntentUtils.startModifNiceName(RegisterLoginActivity.this,
                                            baseRequest.getResponseData().isNickNameLegal());
                                    finish();
                                    if (loading != null) {
                                        loading.dismiss();
                                    }
                                } else if (baseRequest.getResponseData().getCode() == 500003) {
                                    showToast("登录密码错误");
                                } else {
                                    showToast("登录失败");
                                }
                            }
                        }
                    });
        }
    }
}
