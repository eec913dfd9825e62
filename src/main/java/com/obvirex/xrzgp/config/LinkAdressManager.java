/*
 * Keeps a set of web page addresses fetched from the server in one lazily created, process-wide
 * instance and opens them in a web view. Each start method checks the network (startDrzmAddress
 * does not), then opens its address. When that address is still empty it calls getAddress to fetch
 * all of them instead, and nothing is opened, so the user action must be repeated after the
 * response arrives. getAddress allows one request at a time, using mOpenCounter as an in-flight
 * flag and time as the send time. The response callbacks update the addresses and responseCode.
 */
package com.obvirex.xrzgp.config;

import android.content.Context;

import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.login.HelpAddressResponse;
import com.obvirex.xrzgp.request.login.HelpAddressRequest;
import com.obvirex.xrzgp.utils.IntentUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class LinkAdressManager {

    private LinkAdressManager() {
        mOpenCounter = new AtomicInteger();
    }

    private static LinkAdressManager intance;

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads from each creating one.
     */
    public static LinkAdressManager getIntance() {
        if (intance == null) {
            synchronized (LinkAdressManager.class) {
                if (intance == null) {
                    intance = new LinkAdressManager();
                }
            }
        }

        return intance;
    }

    /**
     * These stay empty until a request returns code 0, and each keeps its earlier value when a
     * later response fails.
     */
    private String helpAddress;
    private String drzmAddress;
    private String jpyyAddress;
    private String yzzzAddress;
    private String yjbAddress;

    //0 地址请求成功
    //-1 未请求或请求失败
    private int responseCode = -1;

    /**
     * Holds 0 while no request is in flight; getAddress sets it to 1 when it sends and onFinish
     * sets it back to 0.
     */
    private AtomicInteger mOpenCounter;

    /**
     * Send time of the last request in milliseconds; its starting value of 0 makes
     * isRequestTimeOut true before the first request.
     */
    private long time;

    public void getAddress(Context context) {
        LogUtil.i("LinkAdressManager getAddress 1 mOpenCounter.get() :" + mOpenCounter.get());
        // Sends when no request is in flight or the last one was sent 5000 ms or more ago, so a
        // request that never finishes blocks new fetches for at most that long; e.g. a second call
        // 2 s after the first does nothing.
        if (mOpenCounter.get() <= 0 || isRequestTimeOut()) {
            time = System.currentTimeMillis();

            mOpenCounter.getAndAdd(1);
            LogUtil.i("LinkAdressManager getAddress 2 mOpenCounter.get():" + mOpenCounter.get());

            new HelpAddressRequest(context)
                .startGetRequest(
                        new ZCBaseHttpResponseHandler<HelpAddressRequest>(System.currentTimeMillis()) {
                            @Override
                            public void onFailure(HelpAddressRequest baseRequest) {

                            }

                            @Override
                            public void onSuccess(HelpAddressRequest baseRequest) {
                                HelpAddressResponse response = baseRequest
                                        .getResponseData();

                                // Addresses are replaced only on code 0, so a failed or non-zero
                                // response keeps the earlier ones.
                                if (response != null && response.getCode() == 0) {
                                    helpAddress = response.getHelpAddress();
                                    drzmAddress = response.getDrzmAddress();
                                    jpyyAddress = response.getJpyyAddress();
                                    yzzzAddress = response.getYzzzAddress();
                                    yjbAddress = response.getYjbAddress();
                                }
                            }

                            @Override
                            public void onFinish(HelpAddressRequest baseRequest) {
                                super.onFinish(baseRequest);
                                // Clearing the flag here, whatever the outcome, lets the next
                                // getAddress send at once instead of waiting out the 5000 ms
                                // timeout.
                                mOpenCounter.set(0);
                                LogUtil.i("LinkAdressManager getAddress 3 mOpenCounter.get():" + mOpenCounter.get());

                                if (baseRequest != null && baseRequest
                                        .getResponseData() != null && baseRequest.getResponseData().getCode() == 0) {
                                    responseCode = 0;
                                } else {
                                    responseCode = -1;
                                }
                            }
                        });
        }
    }

    private boolean isRequestTimeOut() {
        return System.currentTimeMillis() - time >= 5000;
    }

    public String getYjbAddress() {
        return yjbAddress;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * True only when the fetch succeeded but returned no yjb address, which separates an address
     * the server left empty from one not yet fetched (responseCode -1).
     */
    public boolean isNoWebViewLoadingYjbAddress() {
        return responseCode == 0 && StringUtil.isNullOrEmpty(yjbAddress);
    }

    /**
     * Unlike the other start methods, this one does not check network availability before fetching
     * or opening.
     */
    public void startDrzmAddress(Context context) {
        if (StringUtil.isNullOrEmpty(drzmAddress)) {
            getAddress(context);
        } else {
            IntentUtils.startWebViewActivity(context, "达人招募", drzmAddress, false);
        }
    }


    public void startYjbAddress(Context context) {
        // Returns without fetching or opening anything when the network helper reports no network.
        if (!NetworkHttpUtils.isNetworkAvailable(context, true)) {
            return;
        }
        if (StringUtil.isNullOrEmpty(yjbAddress)) {
            getAddress(context);
        } else {
            IntentUtils.startWebViewActivity(context, "在线开户", yjbAddress, false);
        }
    }

    public void startJpyyAddress(Context context) {
        if (!NetworkHttpUtils.isNetworkAvailable(context, true)) {
            return;
        }
        if (StringUtil.isNullOrEmpty(jpyyAddress)) {
            getAddress(context);
        } else {
            IntentUtils.startWebViewActivity(context,
                    context.getResources().getString(R.string.mine_jpyy), jpyyAddress, false);
        }
    }

    public void startHelpAddress(Context context) {
        if (!NetworkHttpUtils.isNetworkAvailable(context, true)) {
            return;
        }
        if (StringUtil.isNullOrEmpty(helpAddress)) {
            getAddress(context);
        } else {
            IntentUtils.startWebViewActivity(context, "新手教程", helpAddress, false);
        }
    }

    public void startYzzzAddress(Context context) {
        if (!NetworkHttpUtils.isNetworkAvailable(context, true)) {
            return;
        }
        if (StringUtil.isNullOrEmpty(yzzzAddress)) {
            getAddress(context);
        } else {
            IntentUtils.startWebViewActivity(context, "转账帮助", yzzzAddress, false);
        }
    }
}
