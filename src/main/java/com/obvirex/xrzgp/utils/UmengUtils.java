package com.obvirex.xrzgp.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;

/**
 * Usage events and the feedback screen.
 */
public class UmengUtils {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /** An event with one attribute. */
    public static void onEvent(Context context, String eventId, String key, String value) {
        // A fresh map for each call, holding only this one attribute.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void startFeedbackActivity(Context context) {
        new FeedbackAgent(context).startFeedbackActivity();
    }

    /** Fetches the replies to the user's feedback. */
    public static void feedbackAsync(Context context) {
        // A new FeedbackAgent for every call, so nothing is kept between calls.
        new FeedbackAgent(context).sync();
    }
}
