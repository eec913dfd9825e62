/*
 * Posts and removes a status-bar notification by id. sendNotice shows the text as both ticker and
 * body under a fixed title, and tapping the notification opens gotoIntent and dismisses it.
 * clearNotice cancels the notification with the same id.
 */
package com.obvirex.xrzgp.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.obvirex.xrzgp.R;

public class NoticeUtils {

    /**
     * 
     * sendNotice: 发送系统Notification. <br/>
     * 
     */
    public static void sendNotice(Context context, int noticeId, String noticeContent, Intent gotoIntent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification n = new Notification();

        n.icon = R.drawable.xrz_ic_launcher;
        n.tickerText = noticeContent;
        n.when = System.currentTimeMillis();

        n.flags = Notification.FLAG_AUTO_CANCEL;
        n.defaults = Notification.DEFAULT_SOUND;
        // Starts at once, then vibrates 200 ms and pauses 100 ms, giving three pulses in all.
        n.vibrate = new long[] {
                0, 200, 100, 200, 100, 200
        };

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with this
        // Intent's.
        PendingIntent pi = PendingIntent.getActivity(context, 0,
                gotoIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        n.setLatestEventInfo(context, "提示", noticeContent, pi);
        // Posting again with the same noticeId replaces the notification already shown under that
        // id.
        nm.notify(noticeId, n);
    }

    /**
     * 
     * clearNotice: 清除Notification. <br/>
     * 
     */
    public static void clearNotice(Context context, int noticeId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(noticeId);
    }

}
