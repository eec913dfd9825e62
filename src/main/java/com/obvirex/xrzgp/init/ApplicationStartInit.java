/*
 * Sets up app-wide services once with a Context, in this order: the trading cache, push, image
 * loading, analytics and crash reporting.
 */
package com.obvirex.xrzgp.init;

import android.content.Context;

import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.init.library.ImageLoaderHandler;
import com.obvirex.xrzgp.init.library.JPushHandler;
import com.obvirex.xrzgp.init.library.MobclickAgentHandler;
import com.tencent.bugly.crashreport.CrashReport;

public class ApplicationStartInit {




    public static void onInit(Context context){
        TradingCache.getInstance().init(context);
        JPushHandler handler = new JPushHandler();
        handler.init(context);
        ImageLoaderHandler imageLoaderHandler = new ImageLoaderHandler();
        imageLoaderHandler.init(context);
        MobclickAgentHandler mobclickAgentHandler = new MobclickAgentHandler();
        mobclickAgentHandler.init(context);


        // The final false turns off the crash reporter's debug mode.
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);

    }

}
