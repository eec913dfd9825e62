/*
 * Phone-number entry screen used for both phone login and password recovery. As the user types,
 * the digits are echoed above the field in 3-4-rest groups, clear and next buttons animate in, and
 * the next button turns active at 11 characters. Next validates the number and runs a background
 * task that signs and posts a verification-code request. The reply code opens either the
 * verification screen or the password-login screen, and that screen's result switches this one
 * between login and recovery mode, which later requests send as the forget field.
 */
package com.ralrazo.storm.controller.activity.common.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.baseframework.BaseActivity;
import com.ralrazo.storm.manager.animation.AnimationDevice;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.ralrazo.storm.manager.config.XRZConstants;
import com.ralrazo.storm.manager.customview.dialog.LoadingProcessDialog;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.https.NetworkService;
import com.ralrazo.storm.manager.multithread.AsyncTaskExecutor;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.TimeManager;
import com.ralrazo.storm.manager.util.ValidateUtil;
import com.obvirex.xrzgp.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 
 * @ClassName: RegisterActivity
 * @Description: 注册Activity
 * 
 */
public class RegisterActivity extends BaseActivity{
	public static RegisterActivity mInstace = null;
	@ViewInject(R.id.edit_phonenum) private EditText edit_phonenum;
	@ViewInject(R.id.btn_delete) private Button btn_delete;
	@ViewInject(R.id.tv_textbg) private TextView tv_showPhone;
	@ViewInject(R.id.xrz_left_corner) private View mNavBackBtn;
	@ViewInject(R.id.next_btn) private TextView next_btn;
	@ViewInject(R.id.tv_tip) private TextView tv_tip;
	@ViewInject(R.id.tv_login_desc1) private TextView tv_login_desc1;
	@ViewInject(R.id.header_center_title) private TextView tv_title;
	
	private BaseApplication myApplication;
	private AppXrzUser mXrzUser;
	private LoadingProcessDialog loading = null;	// 登录过程默认提示框
	/**
	 * The number last submitted: it is set before the task starts, set again from the task's
	 * parameter, and passed to whichever screen the reply opens.
	 */
	public String phone = null;
	
	/**
	 * This value is both the reply code that opens RegisterLoginActivity and the result code from
	 * that screen that switches this one into recovery mode.
	 */
	public static final int STATE_HASPWD = 100002;
	
	/**
	 * Sent as the forget form field; onActivityResult sets it, and gobackButtonClick uses it to
	 * choose between finishing and reopening the login screen.
	 */
	private int isForget = 0;		// 默认未忘记密码，0，forget==0；1，forget==1
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.register);
		
		// setupCanvas must run before requestInputKeyBoard, because the keyboard targets the phone
		// field that view injection fills in.
		setupCanvas();
		initData();
		 
		requestInputKeyBoard(edit_phonenum);	
	}
	
	/**
	 * 
	 * @Title: requestInputKeyBoard
	 * @Description: 弹出键盘
	 * @param et
	 * @return void
	 * @throws
	 */
	private void requestInputKeyBoard(EditText et){
        // The keyboard is requested for the phone field only if some view already has focus; the
        // InputMethodUtil call below then runs unconditionally as a second attempt.
        InputMethodManager imm= (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);    
        if (getCurrentFocus() != null && imm != null) {
            imm.showSoftInput(edit_phonenum, 0);
        }
        
        //强制新弹出键盘 
		InputMethodUtil.showSoftKeyboard(edit_phonenum, this);
	}
	
	/**
	 * 
	 * @Title: setupCanvas
	 * @Description: 页面初始化
	 * @return void
	 * @throws
	 */
	public void setupCanvas() {
		// Injection binds the annotated view fields and OnClick handlers, and every view access
		// below depends on it running first.
		ViewUtils.inject(this);
		
		tv_tip.setText(Html.fromHtml(getString(R.string.register_tips)));
		
		TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	LogUtil.d("CharSequence s:" + s);
            	LogUtil.d("int start:" + start);
            	LogUtil.d("int before:" + before);
            	LogUtil.d("int count:" + count);
            	// The display is rebuilt from the whole current text each time. For example, 12345
            	// shows as 123 45, 12345678901 as 123 4567 8901, and three or fewer characters
            	// appear unchanged.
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
            	tv_showPhone.setText(sb.toString());
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            	
				// The delete button's visibility records whether the filled-state animations have
				// already played, so they run once on the first character rather than on every
				// keystroke.
				if (s.length() > 0) {
					if (btn_delete.getVisibility() == View.INVISIBLE) {
						btn_delete.setVisibility(View.VISIBLE);
						btn_delete.setAnimation(AnimationUtils.loadAnimation(RegisterActivity.this, android.R.anim.fade_in));
						
						tv_showPhone.setVisibility(View.VISIBLE);
						AnimationDevice.spring(tv_showPhone);
						
						//下一步动画
						int movepx = DeviceManager.dip2px(RegisterActivity.this, 40f);
						AnimationDevice.TranslationY(next_btn, movepx);
					}
					if (s.length() == 11) {//手机号码输入正确，下一步变红
						next_btn.setBackgroundResource(R.drawable.btn_loginred_def);
						next_btn.setTextColor(getResources().getColor(R.color.white));
					} else {
						next_btn.setBackgroundResource(R.drawable.btn_logingrey_bg);
						next_btn.setTextColor(Color.parseColor("#aeaeae"));
					}
				} else {
					// The first-character animations are reversed only once when the field
					// empties, while the button is greyed in every empty case.
					if (btn_delete.getVisibility() == View.VISIBLE) {
						tv_showPhone.setVisibility(View.INVISIBLE);
						btn_delete.setVisibility(View.INVISIBLE);
						
						btn_delete.setAnimation(AnimationUtils.loadAnimation(RegisterActivity.this, android.R.anim.fade_out));
						AnimationDevice.TranslationY(next_btn, 0);
					}
					next_btn.setBackgroundResource(R.drawable.btn_logingrey_bg);
					next_btn.setTextColor(Color.parseColor("#aeaeae"));
				}
            }
        };
        
        edit_phonenum.addTextChangedListener(textWatcher);
	}
	
	/**
	 * 
	 * @Title: initData
	 * @Description: 变量初始化
	 * @return void
	 * @throws
	 */
	public void initData(){
		mInstace = this;
		myApplication = (BaseApplication)getApplication();
		
		loading = new LoadingProcessDialog(this);
		
		mXrzUser = AppXrzUser.getInstance(this);
		mXrzUser.readLocalProperties(this);
	}

	/**
	 * 返回上一级
	 * @Title: gobackButtonClick
	 * @Description: 手机号码输入页面的返回方法，id为xrz_left_corner的按钮
	 * @param v 继承父类的参数
	 * @return
	 */
	@OnClick(R.id.xrz_left_corner)
	public void gobackButtonClick(View v) {
		// In login mode back closes the screen. In recovery mode it instead reopens the
		// password-login screen with the last number under request code 100.
		if (isForget == 0) {
			InputMethodUtil.hideSoftKeyboard(edit_phonenum, this);
			finish();
		} else {
			startActivityForResult(
					new Intent(this, RegisterLoginActivity.class).putExtra("phone",
							phone), 100);
		}
	}
	
	/**
	 * 
	 * @Title: deleteTextClick
	 * @Description: 清除手机号码
	 * @param v
	 * @return
	 */
	@OnClick(R.id.btn_delete)
	public void deleteTextClick(View v) {
		edit_phonenum.setText("");
	}

	/**
	 * 
	 * @Title: nextButtonClick
	 * @Description: 点击下一步方法
	 * @param v
	 * @return
	 */
	@OnClick(R.id.next_btn)
	public void nextButtonClick(View v) {
		// A trimmed length under 11 is rejected before ValidateUtil runs; longer input must still
		// pass isPhoneNumber.
		if (edit_phonenum.getText().toString().trim().length() < 11) {
			ToastUtil.showShortMsg("请输入正确的手机号码");
		} else {
			String phoneStr = edit_phonenum.getText().toString().trim();
			if (ValidateUtil.isPhoneNumber(phoneStr)) {
				try {
					// When IS_ONLINE is false, only the network-error toast appears and no request
					// or loading dialog happens.
					if (XRZConstants.IS_ONLINE) {
						if (loading != null) {
							loading.show();
						}
						
						phone = phoneStr;
						
						// The task runs on a concurrent executor with the phone string as its
						// single parameter and is named with the current time in milliseconds.
						AsyncTaskExecutor.executeConcurrently(new ContentTask(String.valueOf(System.currentTimeMillis())), phoneStr);
						
						//友盟统计
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("phonenumber", phoneStr);
						MobclickAgent.onEvent(RegisterActivity.this,
								"phonelogin_click_next", map);
					} else {
						ToastUtil.showShortMsg(R.string.network_error);
					}
				} catch (Exception e) {
					LogUtils.e(e.getMessage(), e);
				}
			} else {
				showShortToast("请输入正确的手机号码");
			}
		}
	}
	
	private class ContentTask extends AsyncTask<String, Integer, String> {
		  private String name;
		  
		  public ContentTask(String name){
			  this.name = name;
		  }
		  
		  @Override  
		  protected String doInBackground(String... params) {
				String url = "http://app-server.example/app-web//user/login/getVerficode.json";
				String result = null;
				
				phone = params[0];
				
				try {			
						// The date is cut to the hour in yyyyMMddHH form and used both inside the
						// signed string and as its own field, so sign and date agree within one
						// request.
						Calendar cal = Calendar.getInstance();
						String date = TimeManager.format(cal.getTime(), "yyyyMMddHH");
						String sign = "phone="+params[0]+"&date="+date+"&userid="+mXrzUser.userId;
						String md5 = createMd5Str(sign);
						List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
						nameValuePairs.add(new BasicNameValuePair("client", "1"));
						nameValuePairs.add(new BasicNameValuePair("version", myApplication.getAppVersionName()));
						
						nameValuePairs.add(new BasicNameValuePair("sign", md5));
						nameValuePairs.add(new BasicNameValuePair("phone", params[0]));
						nameValuePairs.add(new BasicNameValuePair("date", date));
						nameValuePairs.add(new BasicNameValuePair("userId", mXrzUser.userId));
						
						// forget carries 0 or 1 from isForget, read here on the background thread.
						nameValuePairs.add(new BasicNameValuePair("forget", ""+isForget));
						
						// Any exception leaves result null, and onPostExecute treats that as no
						// reply.
						result = NetworkService.post(url, nameValuePairs);
						LogUtil.d("response", "result = " + result);
					
				} catch (Exception e) {
					LogUtils.e(e.getMessage(), e);
				} 
				return result;
		  }

		  @Override
		  protected void onPostExecute(String result) {
				// The loading dialog closes first, whatever the reply turns out to be.
				if (loading != null) {
					loading.dismiss();
				}
				
				try {
					if (result != null) {
						// Only code 0 and STATE_HASPWD navigate. A null result, unparsable JSON, a
						// missing code or any other code leaves the user on this screen with no
						// message.
						if (new JSONObject(result).has("code")) {
							int resultCode = new JSONObject(result).getInt("code");
							if (resultCode == 0) {
								startActivity(new Intent(RegisterActivity.this, RegisterVerifyActivity.class)
								.putExtra("phone", phone));
							} else if (resultCode == STATE_HASPWD) {
								// RegisterLoginActivity's result code for request 100 decides the
								// mode in onActivityResult.
								startActivityForResult(
										new Intent(RegisterActivity.this, RegisterLoginActivity.class).putExtra("phone",
												phone), 100);
							}
						}
					}
				} catch (Exception e) {
					LogUtils.e(e.getMessage(), e);
				}
		  }
	}
	
	/**
	 * 
	 * @Title: createMd5Str
	 * @Description: 创建Md5Str
	 * @param sourceStr 需要摘要的字符串
	 * @return String 十六进制的MD5字符串
	 */
	public String createMd5Str(String sourceStr) {
		// The digest is taken over the platform-default-charset bytes, and its 16 bytes are
		// rendered as 32 lowercase hex characters; if digesting throws, the initial empty result
		// is returned.
		String result = "";
		try {
 			MessageDigest md = MessageDigest.getInstance("MD5");
 			md.update(sourceStr.getBytes());

	        byte b[] = md.digest();

	        int i;

	        StringBuffer buf = new StringBuffer("");

	        for (int offset = 0; offset < b.length; offset++) {

	            i = b[offset];

	            // Java bytes are signed, so negative values are shifted into 0-255; for example
	            // byte -1 becomes 255 and prints ff.
	            if (i < 0)

	                i += 256;

	            // Values below 16 get a leading zero so each byte takes exactly two digits; for
	            // example 10 prints 0a rather than a.
	            if (i < 16)

	                buf.append("0");

	            buf.append(Integer.toHexString(i));

	        }
	        result = buf.toString();
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
        return result;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.d("requestCode = " + requestCode + " resultCode = " + resultCode);
		// Only resultCode is checked, not requestCode. STATE_HASPWD switches to recovery mode
		// (password-recovery title, description hidden), and any other result, including a plain
		// back, restores phone-login mode.
		if (resultCode == STATE_HASPWD) {
			isForget = 1;
			tv_title.setText("找回密码");
			tv_login_desc1.setVisibility(View.GONE);
		} else {
			isForget = 0;
			tv_title.setText("手机登录");
			tv_login_desc1.setVisibility(View.VISIBLE);
		}
	}
}
