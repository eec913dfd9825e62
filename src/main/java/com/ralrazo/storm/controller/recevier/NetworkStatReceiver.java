package com.ralrazo.storm.controller.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;

/**
 * 网络状态广播: on every connectivity change, DeviceManager.IS_ONLINE is set to whether a network
 * is connected.
 */
public class NetworkStatReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are not read. The current state is asked from the system on each
        // broadcast.
        DeviceManager.IS_ONLINE = NetworkHttpUtils.isOpenNetwork(context);
        LogUtil.d("debug", "network IS_ONLINE = " + DeviceManager.IS_ONLINE);
    }
}
