package com.ralrazo.storm.controller.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.entity.http.HttpNewsUpdateVo;
import com.ralrazo.storm.manager.http.interfaces.HttpNewsUpdateInterface;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;

/**
 * 红点更新服务: each start asks system/message.json (HttpNewsUpdateInterface) and hands a
 * successful answer to the main pager, which shows the tab red dots from it; then the service
 * stops.
 */
public class UpdatePointService extends Service {

    /**
     * Receives the update answer (XrzMainFragmentActivity).
     */
    public interface UpdateEvent {
        void update(HttpNewsUpdateVo data);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final HttpNewsUpdateInterface http = new HttpNewsUpdateInterface(this);
        http.oneKeyRequestNew(new BaseHttpResponseHandler(System.currentTimeMillis()) {
            @Override
            public void onFinish() {
                super.onFinish();
                // The instance is read when the answer arrives. If no main activity exists then,
                // the answer is dropped.
                UpdateEvent event = XrzMainFragmentActivity.instance;
                LogUtil.d("xrzservice", "update point code = " + http.paraserCode);
                // Only code 0 is passed on.
                if (http.paraserCode == 0 && event != null) {
                    event.update(http.getResponseData());
                }
                // stopSelf(startId) does nothing if a later start arrived, so an overlapping
                // request keeps the service alive until its own answer.
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }
}
