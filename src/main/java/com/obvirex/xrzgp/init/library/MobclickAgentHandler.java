/*
 * Wraps the analytics agent: init turns off automatic activity timing, so pages are recorded by
 * hand through the two static hooks.
 */
package com.obvirex.xrzgp.init.library;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class MobclickAgentHandler {

    public void init(Context context){
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(context);
    }

    public static void onResume(Context context){
        MobclickAgent.onResume(context);
        // The page name is the caller's class simple name, so onPause needs the same context to
        // close the page.
        MobclickAgent.onPageStart(context.getClass().getSimpleName());
    }

    public static void onPause(Context context){
        MobclickAgent.onPause(context);
        MobclickAgent.onPageEnd(context.getClass().getSimpleName());
    }
}
