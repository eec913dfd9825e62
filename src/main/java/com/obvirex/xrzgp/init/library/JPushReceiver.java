package com.obvirex.xrzgp.init.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.obvirex.xrzgp.model.message.SystmessageModel;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.ralrazo.storm.manager.util.LogUtil;

/**
 * Receives the push service's broadcasts: an opened notification carries a system message (page and
 * data) in its extras, and is routed by its page as a system message is.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only opened notifications are handled; every other push broadcast is ignored.
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        LogUtil.i("JPushReceiver onReceive extra:" + extra);
        // The extra may be absent or not a system message; then no model comes back and nothing is
        // opened.
        SystmessageModel model = JsonUtils.parseJson(extra, SystmessageModel.class);
        if (model != null) {
            IntentUtils.startSystmessage(context, model.getData(), model.getPage(), true);
        }
    }
}
