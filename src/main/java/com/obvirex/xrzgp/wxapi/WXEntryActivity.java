/*
 * Receives results from the WeChat SDK: onCreate and onNewIntent hand each incoming intent to the
 * IWXAPI, which calls back onReq or onResp. A successful sign-in response starts an access-token
 * request through WXLoginUtil, while a cancelled or failed one shows a toast and closes the
 * activity. Any other response type gets a toast chosen by its error code, and the activity then
 * finishes.
 */
package com.obvirex.xrzgp.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.ralrazo.storm.baseframework.BaseActivity;
import com.ralrazo.storm.baseframework.BaseHttpResponse;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.impl.Login.LoginManager;
import com.obvirex.xrzgp.impl.Login.WXLoginUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private WXLoginUtil wxLoginUtil;
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.i("onResp onCreate-----:");
        wxLoginUtil = new WXLoginUtil(this);
        // api is set only here, so onNewIntent relies on onCreate having run first.
        api =  wxLoginUtil.init();

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("onResp onNewIntent-----:");
        // setIntent keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.i("onResp json-----:");
        if (resp instanceof SendAuth.Resp) {
            // Zero means success, and the authorization code is exchanged for an access token.
            if (resp.errCode == 0) {
                SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
                LogUtil.i("onResp errCode:" + sendAuthResp.errCode);
                wxLoginUtil.getAccess_token(sendAuthResp.code, new BaseHttpResponse(-1L) {

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        // When the token request fails, the login is reported as failed through
                        // LoginManager, a toast is shown and the activity closes.
                        LoginManager.loginFail(WXEntryActivity.this);
                        ToastUtil.showShortMsg("登录失败");
                        LogUtil.i("onResp WXEntryActivity  onFail-----1:");
                        WXEntryActivity.this.finish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtil.i("onResp WXEntryActivity  onStart-----2:");
                    }
                });

            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                showToast("登录取消");
                finish();
            } else {
                showToast("登录失败");
                finish();
            }
        } else {
            // Other responses, such as a send result, map ERR_OK, ERR_USER_CANCEL and
            // ERR_AUTH_DENIED to their own messages and any other code to a generic one.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    showToast("发送成功");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showToast("发送取消");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    showToast("发送被拒绝");
                    break;
                default:
                    showToast("发送返回");
                    break;
            }
            // finish is posted through runOnUiThread, like the toasts, so this works whatever
            // thread delivers the response.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });

        }
    }

    private void showToast(final String content) {
        // Posting through runOnUiThread lets callers show toasts from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortMsg(content);
            }
        });
    }
}
