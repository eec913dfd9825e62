/*
 * Runs the WeChat login chain that starts from the auth code WeChat hands back. getAccess_token
 * trades the code for an access token and openid. getUserInfo then fetches the profile with them,
 * and loginPlatform sends the openid and profile JSON to the app's own server. Each step starts
 * the next only from its success callback, so they run strictly in order. A failed request, a
 * missing field or a JSON error ends in fail. The caller's BaseHttpResponse gets onStart once at
 * the beginning and, when the chain ends, onFinish from fail or after onSuccess.
 */
package com.obvirex.xrzgp.impl.Login;

import android.app.Activity;

import com.ralrazo.storm.baseframework.BaseHttpResponse;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.login.UserResponse;
import com.obvirex.xrzgp.request.login.LoginPlatformRequest;
import com.obvirex.xrzgp.utils.HttpUtils;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * WeChat login: the API handle, then, from the code WeChat hands back, the access token, the
 * WeChat profile, and the app's own platform login (user/login/platform.json, loginType 1).
 */
public class WXLoginUtil {

	/**
	 * APP_ID identifies the app both in init and in the token request; APP_SECRET goes only into
	 * the token request.
	 */
	public static final String APP_ID = "YOUR_WX_APP_ID";
	public static final String APP_SECRET = "YOUR_WX_APP_SECRET";

	/**
	 * The token endpoint is used by getAccess_token and the user info endpoint by getUserInfo.
	 */
	private static final String URL_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
	private static final String URL_USER_INFO = "https://api.weixin.qq.com/sns/userinfo";

	/**
	 * Used for the SDK handle and the HTTP calls, and finished after a successful platform login.
	 */
	private Activity activity;

	public WXLoginUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The WeChat API handle, registered with the app id.
	 */
	public IWXAPI init() {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
		// The app id is registered on the handle before it is returned, so the caller can send the
		// auth request at once.
		api.registerApp(APP_ID);
		return api;
	}

	/**
	 * Exchanges the auth code for an access token and logs the user in with the WeChat profile.
	 * On success the user is stored, the login screen closes with the login result and so does
	 * the activity; response.onSuccess gets the platform login's answer. Any failure on the way
	 * ends in response.onFail.
	 */
	public void getAccess_token(String code, final BaseHttpResponse response) {
		// onStart is sent once here; the chain ends with onFinish from fail or after onSuccess in
		// loginPlatform.
		response.onStart();
		RequestParams params = new RequestParams();
		params.put("appid", APP_ID);
		params.put("secret", APP_SECRET);
		params.put("code", code);
		// authorization_code is the OAuth 2 grant type for trading a one-time code for an access
		// token.
		params.put("grant_type", "authorization_code");
		HttpUtils.getInstance().getPlatform(activity, URL_ACCESS_TOKEN, null, params,
				new BaseHttpResponseHandler(response.getCurrentTime()) {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						try {
							JSONObject jo = new JSONObject(responseString);
							// optString gives an empty string for an absent key, so a body without
							// token or openid falls through to fail, just as a body that is not
							// JSON does.
							String accessToken = jo.optString("access_token");
							String openId = jo.optString("openid");
							if (!StringUtil.isNullOrEmpty(accessToken) && !StringUtil.isNullOrEmpty(openId)) {
								getUserInfo(accessToken, openId, response);
								return;
							}
						} catch (Exception e) {
							LogUtil.e(e.getMessage(), e);
						}
						fail(response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						fail(response);
					}
				});
	}

	private void getUserInfo(String accessToken, final String openId, final BaseHttpResponse response) {
		RequestParams params = new RequestParams();
		params.put("access_token", accessToken);
		params.put("openid", openId);
		HttpUtils.getInstance().getPlatform(activity, URL_USER_INFO, null, params,
				new BaseHttpResponseHandler(response.getCurrentTime()) {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						try {
							JSONObject jo = new JSONObject(responseString);
							// The profile counts only when the answer has no errcode key; the
							// whole body is then passed on unchanged as userInfo.
							if (!jo.has("errcode")) {
								loginPlatform(openId, responseString, response);
								return;
							}
						} catch (Exception e) {
							LogUtil.e(e.getMessage(), e);
						}
						fail(response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						fail(response);
					}
				});
	}

	private void loginPlatform(final String openId, final String userInfo, final BaseHttpResponse response) {
		// loginType 1 and the openid identify the user to the app's server, with the profile JSON
		// sent along.
		new LoginPlatformRequest(activity, LoginManager.LOGIN_TYPE_WEIXIN, openId, userInfo)
				.startPostRequest(new ZCBaseHttpResponseHandler<LoginPlatformRequest>(response.getCurrentTime()) {

					@Override
					public void onFailure(LoginPlatformRequest baseRequest) {
						fail(response);
					}

					@Override
					public void onSuccess(LoginPlatformRequest baseRequest) {
						UserResponse userResponse = baseRequest.getResponseData();
						// code 0 is the success code of the server's envelope; a null answer or
						// any other code goes to fail.
						if (userResponse != null && userResponse.getCode() == 0) {
							LoginManager.xrzLoginSuccess(activity, userResponse, LoginManager.LOGIN_TYPE_WEIXIN, openId,
									userInfo, "WXLogin");
							new ConfigManager(activity).setStringValue("combmessage_modified-since", null);
							// The caller gets the raw server answer and then onFinish before the
							// nickname screen opens and this activity finishes.
							response.onSuccess(baseRequest.responseInfo.content);
							response.onFinish();
							// Whether the nickname is acceptable is passed to the nickname screen.
							IntentUtils.startModifNiceName(activity, userResponse.isNickNameLegal());
							activity.finish();
						} else {
							fail(response);
						}
					}
				});
	}

	/**
	 * Both callbacks are sent in this order, so the caller always sees onFail before onFinish.
	 */
	private void fail(BaseHttpResponse response) {
		response.onFail();
		response.onFinish();
	}
}
