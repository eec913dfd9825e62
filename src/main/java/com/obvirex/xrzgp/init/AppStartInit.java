/*
 * Runs the start-up calls that depend on a saved login, reading user state from the AppXrzUser
 * instance for the given context. onInit fires the role refresh, then the push-id binding, then
 * asks LinkAdressManager for addresses. The first two send a request only when a user id is
 * stored. Each request gets a ZCBaseHttpResponseHandler stamped with the current time in
 * milliseconds.
 */
package com.obvirex.xrzgp.init;

import android.content.Context;

import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.manager.config.AppXrzUser;
import com.obvirex.xrzgp.config.LinkAdressManager;
import com.obvirex.xrzgp.impl.Login.LoginManager;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.login.UserResponse;
import com.obvirex.xrzgp.request.login.PushBindRequest;
import com.obvirex.xrzgp.request.login.RoloRequest;

public class AppStartInit {




    public static void onInit(Context context){
        role(context);
        bindPushId(context);
        LinkAdressManager.getIntance().getAddress(context);
    }




    public  static void bindPushId(Context context){
        AppXrzUser appXrzUser = AppXrzUser.getInstance(context);
        // A null or empty userId skips the request, and the plain handler used here only logs on
        // success.
        if(appXrzUser.userId!=null && appXrzUser.userId.length()>0){
            new PushBindRequest(context).
                    startGetRequest(new ZCBaseHttpResponseHandler<PushBindRequest>(System.currentTimeMillis()));
        }
    }


    public  static void  role(final Context context){
        LogUtil.i("AppStartInit role  0");
        // Only a stored user id together with loginFlag exactly "yes" (case-sensitive) reaches the
        // request; every other case does nothing.
        if(StringUtil.isNullOrEmpty(AppXrzUser.getInstance(context).userId)||StringUtil.isNullOrEmpty(AppXrzUser.getInstance( context).loginFlag)||!AppXrzUser.getInstance( context).loginFlag.equals("yes")){

        }else{
            LogUtil.i("AppStartInit role  1");

            new RoloRequest(context).startGetRequest(new ZCBaseHttpResponseHandler<RoloRequest>(System.currentTimeMillis()){
                @Override
                public void onSuccess(RoloRequest baseRequest) {
                    // A response code of 0 counts as success; the stored loginType and userInfo
                    // are then handed back to LoginManager with the tag "role".
                    if (baseRequest != null && baseRequest.getResponseData() != null && baseRequest.getResponseData().getCode() == 0) {
                        UserResponse response = baseRequest.getResponseData();
                        if(response!=null){
                            LoginManager.xrzLoginSuccess(context, response,AppXrzUser.getInstance( context).loginType, "", AppXrzUser.getInstance( context).userInfo,"role");
                        }
                    }
                }
            });


        }



    }





}
