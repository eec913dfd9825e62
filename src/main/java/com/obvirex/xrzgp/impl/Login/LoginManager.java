package com.obvirex.xrzgp.impl.Login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralrazo.storm.BaseApplication;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.model.login.UserResponse;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Sign-in of the app's user: third-party login (1 WeChat, 2 QQ), and storing or dropping the
 * signed-in user in AppXrzUser.
 */
public class LoginManager {

	/** loginType of a phone login. */
	public static final int LOGIN_TYPE_PHONE = 0;
	public static final int LOGIN_TYPE_WEIXIN = 1;
	public static final int LOGIN_TYPE_QQ = 2;

	/** The from of the role refresh on start (AppStartInit): the same user, read again. */
	private static final String FROM_ROLE = "role";

	/**
	 * Starts a third-party login. WeChat answers in wxapi.WXEntryActivity, which finishes the
	 * login through WXLoginUtil.
	 */
	public void loginMethod(Activity activity, int platform) {
		if (platform == LOGIN_TYPE_WEIXIN) {
			IWXAPI api = new WXLoginUtil(activity).init();
			// A value of 0 or less is taken as no usable WeChat client; the login stops with a
			// prompt and no request is sent.
			if (api.getWXAppSupportAPI() <= 0) {
				ToastUtil.showShortMsg("请先安装微信客户端");
				return;
			}
			SendAuth.Req req = new SendAuth.Req();
			// The snsapi_userinfo scope is what lets the later userinfo call read the profile;
			// state comes back with the code.
			req.scope = "snsapi_userinfo";
			req.state = "xrzgp_wx_login";
			// false means the request never reached WeChat, so no answer will come to
			// WXEntryActivity.
			if (!api.sendReq(req)) {
				ToastUtil.showShortMsg("登录失败");
			}
		} else if (platform == LOGIN_TYPE_QQ) {
			// The QQ SDK is not part of this build.
			ToastUtil.showShortMsg("暂不支持QQ登录");
		}
	}

	/**
	 * Result of a third-party login screen started for a result (the QQ SDK answers this way;
	 * WeChat answers through WXEntryActivity). Without the QQ SDK there is nothing to hand it to.
	 */
	public void onActivityResult(int platform, int requestCode, int resultCode, Intent data) {
		LogUtil.i("LoginManager onActivityResult platform:" + platform + ",requestCode:" + requestCode + ",resultCode:"
				+ resultCode);
	}

	/**
	 * Stores the signed-in user: userId, name (nickname), phone, loginFlag "yes", loginType,
	 * openId, userInfo and userType (3 = investment adviser). A real login (any from but "role")
	 * then loads the user's optional list into the local DB.
	 *
	 * @param openId
	 *            third-party id; an empty one keeps the stored id
	 * @param userInfo
	 *            third-party profile as JSON text
	 * @param from
	 *            the page that logged in, sent with the optional sync
	 */
	public static void xrzLoginSuccess(Context context, UserResponse response, int loginType, String openId,
			String userInfo, String from) {
		if (response == null) {
			return;
		}
		AppXrzUser appXrzUser = AppXrzUser.getInstance(context);
		// Worked out before userId is overwritten below; afterwards the comparison would always be
		// false.
		boolean isOtherUser = !StringUtil.isNullOrEmpty(response.getUserId())
				&& !response.getUserId().equals(appXrzUser.userId);
		if (!StringUtil.isNullOrEmpty(response.getUserId())) {
			appXrzUser.userId = response.getUserId();
		}
		if (!StringUtil.isNullOrEmpty(response.getNickname())) {
			appXrzUser.name = response.getNickname();
		}
		// A verified phone lets the broker login open without the phone binding screen.
		if (!StringUtil.isNullOrEmpty(response.getTelphone())) {
			appXrzUser.userPhone = response.getTelphone();
		} else if (isOtherUser) {
			appXrzUser.userPhone = "";
		}
		appXrzUser.loginFlag = "yes";
		appXrzUser.loginType = loginType;
		if (!StringUtil.isNullOrEmpty(openId)) {
			appXrzUser.openId = openId;
		}
		// Unlike the fields above, userInfo and userType are overwritten even when empty or null.
		appXrzUser.userInfo = userInfo;
		appXrzUser.userType = response.getUserType();
		appXrzUser.saveInstance(context);
		LogUtil.i("LoginManager xrzLoginSuccess from:" + from + ",userId:" + appXrzUser.userId + ",userType:"
				+ appXrzUser.userType);

		if (BaseApplication.instance != null) {
			// Flags the user change for the rest of the app; skipped while the application
			// instance is not set.
			BaseApplication.instance.userChangeFlag = true;
		}
		// The role refresh reads the same user again, so the optional list is not loaded again.
		if (!FROM_ROLE.equals(from)) {
			BusinessManager.syncOptionalForDb(context, from, null);
		}
	}

	/**
	 * Drops the signed-in user (log out, or a failed third-party login): every user field is
	 * emptied, userId included, and the broker session is left.
	 */
	public static void loginFail(Context context) {
		AppXrzUser appXrzUser = AppXrzUser.getInstance(context);
		appXrzUser.userId = "";
		appXrzUser.name = "";
		appXrzUser.avatarImageUrl = "";
		appXrzUser.loginFlag = "";
		// Back to 0, the phone login type.
		appXrzUser.loginType = LOGIN_TYPE_PHONE;
		appXrzUser.openId = "";
		appXrzUser.userPhone = "";
		appXrzUser.userInfo = "";
		appXrzUser.userType = 0;
		appXrzUser.saveInstance(context);
		// The user fields are emptied and saved before the broker session is left.
		TradingCache.getInstance().tradingLoginOut(context);
		if (BaseApplication.instance != null) {
			BaseApplication.instance.userChangeFlag = true;
		}
	}
}
