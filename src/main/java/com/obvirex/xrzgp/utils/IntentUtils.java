/*
 * Builds and starts Intents for the app's screens, keeping the extra keys each screen is opened
 * with in one place. Most methods create an Intent for one target activity and put extras on it.
 * They then either start it, or start it for a result under one of the request codes declared
 * here. Push and system messages enter through startSystmessage, which parses the JSON payload and
 * hands off to the same openers. Those openers pass isPush to setIntent, which adds the new-task
 * flags needed to start from outside an activity. startPagerActivity and startMainActivity finish
 * the calling activity after starting the next one.
 */
package com.obvirex.xrzgp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.controller.activity.common.advert.AdOutWebViewActivity;
import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailActivity;
import com.ralrazo.storm.controller.activity.common.firmoffer.list.FirmOfferListActivity;
import com.ralrazo.storm.controller.activity.common.guide.click.GuideClickActivity;
import com.ralrazo.storm.controller.activity.common.infodetail.InfoDetailFragmentActivity;
import com.ralrazo.storm.controller.activity.common.share.ShareActivity;
import com.ralrazo.storm.controller.activity.tab2.CombintionMotifActivity;
import com.ralrazo.storm.controller.activity.tab2.topic.CombintionTopicActivity;
import com.ralrazo.storm.entity.http.HttpCombAdvertBeanVo;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.find.FindPostCardDetailActivity;
import com.obvirex.xrzgp.activity.find.FindReplyActivity;
import com.obvirex.xrzgp.activity.fnuser.FnuserDetailFragmentActivity;
import com.obvirex.xrzgp.activity.login.RegisterActivity;
import com.obvirex.xrzgp.activity.message.SystmessageFragmentActivity;
import com.obvirex.xrzgp.activity.mine.StartPagerFragmentActivity;
import com.obvirex.xrzgp.activity.seacher.SeacherAllFragmentActivity;
import com.obvirex.xrzgp.activity.trading.TradeLoginFragmentActivity;
import com.obvirex.xrzgp.activity.trading.TradingInfoFragmentActivity;
import com.obvirex.xrzgp.activity.trading.TradingLoginNoticeFragmentActivity;
import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.model.dataVo.SystmessageVo;
import com.obvirex.xrzgp.model.dataVo.TopTicVo;
import com.obvirex.xrzgp.response.mine.StartPagerResponse;

public class IntentUtils {
    /** 登陆界面 requestCode */
    public static final int REQUESTCODE_LOGIN = 10000;
    /** 登陆成功 results code */
    public static final int RESULTCODE_LOGIN_SUCESS = 20000;
    /** 请求 用于页面跳转 */
    public static final int REQUESTCODE = 1;
    /** 默认成功的 results code */
    public static final int RESULTCODE_SUCESS = 30000;

    public static final int REQUESTCODE_COMMENT = 10001;
    public static final int RESULTCODE_COMMENT_DONE = 20001;

    public static Intent getIntent(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }

    /**
     * Starts the login screen for a result under REQUESTCODE_LOGIN, passing the boolean as the
     * "key_from" extra.
     */
    public static void startActivityForResultLogin(Activity context, boolean isFromTrading) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("key_from", isFromTrading);
        context.startActivityForResult(intent, REQUESTCODE_LOGIN);
    }

    /**
     * Same as the overload above, with "key_from" set to false.
     */
    public static void startActivityForResultLogin(Activity context) {
        startActivityForResultLogin(context, false);
    }

    /**
     * Starts login without asking for a result, so no REQUESTCODE_LOGIN result comes back to the
     * caller.
     */
    public static void startActivityLogin(Activity context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    public static void startActivityLogin(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到登录页
     * 
     * @param fragment
     */
    public static void startActivityForResult(Fragment fragment) {
        // Starting through the fragment rather than its activity sends the result to this
        // fragment's onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), RegisterActivity.class);
        fragment.startActivityForResult(intent, REQUESTCODE_LOGIN);
    }

    /**
     * Builds the same Intent and uses the same request code as startActivityForResult(Fragment).
     */
    public static void startActivityForResultLogin(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), RegisterActivity.class);
        fragment.startActivityForResult(intent, REQUESTCODE_LOGIN);
    }

    /**
     * @param context
     * @param communityType 1 交流 0悟道
     * @param uuid
     */
    public static void startFindReplyActivity(Activity context, int communityType, String uuid) {
        Intent i = new Intent(context, FindReplyActivity.class);
        i.putExtra("animationType", 7);
        i.putExtra("communityType", communityType);
        i.putExtra("uuid", uuid);
        // Request code depends on the community: type 1 gives 2, and any other value, such as 0,
        // gives 1, so results from the two communities arrive under different codes.
        context.startActivityForResult(i, communityType == 1 ? 2 : 1);
    }

    /**
     * Same as the overload above, but also passes the user being replied to as "replyToUserId".
     */
    public static void startFindReplyActivity(Activity context, int communityType, String uuid, String replyToUserId) {
        Intent i = new Intent(context, FindReplyActivity.class);
        i.putExtra("animationType", 7);
        i.putExtra("communityType", communityType);
        i.putExtra("uuid", uuid);
        i.putExtra("replyToUserId", replyToUserId);
        context.startActivityForResult(i, communityType == 1 ? 2 : 1);
    }

    public static void startTradeLogin(Context context) {
        // There are three outcomes. A logged-in trading session goes straight to the trading info
        // screen. Otherwise the stored "key_trading_login_notice" flag chooses: true opens the
        // trading login screen, and false, which is also the default when the flag is unset, opens
        // the notice screen.
        if (TradingCache.getInstance().isTradingLogin(context)) {
            Intent tradingIntent = new Intent(context, TradingInfoFragmentActivity.class);
            context.startActivity(tradingIntent);
        }
        // 未登录
        else {
            boolean isFirst = new ConfigManager(context).getBooleanValue("key_trading_login_notice", false);

            if (isFirst) {
                Intent tradingIntent = new Intent(context, TradeLoginFragmentActivity.class);
                context.startActivity(tradingIntent);
            }
            else {
                Intent tradingIntent = new Intent(context, TradingLoginNoticeFragmentActivity.class);
                context.startActivity(tradingIntent);
            }
        }
    }

    /** 打开指定链接 */
    public static void startWebViewActivity(Context context, String title, String url, boolean isPush) {
        Intent i = new Intent(context, AdOutWebViewActivity.class);
        i.putExtra("title", title);
        i.putExtra("url", url);
        setIntent(i, isPush);
        context.startActivity(i);
    }

    /**
     * Marks an Intent opened from a push. setFlags replaces any flags already set with NEW_TASK,
     * CLEAR_TOP and EXCLUDE_FROM_RECENTS, and "is_push_mode" is set to true. NEW_TASK lets the
     * activity start from a non-activity Context. When isPush is false or the Intent is null,
     * nothing changes.
     */
    public static void setIntent(Intent i, boolean isPush) {
        if (isPush && i != null) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            i.putExtra("is_push_mode", true);
        }
    }

    /**
     * 打开搜索界面
     * 
     * @param context
     * @param titleHint 用于展示搜索的提示文字
     * @param searchType 搜索的类型
     */
    public static void startSearchAllFragmentActivity(Context context, String titleHint, int searchType) {
        Intent intent = new Intent(context, SeacherAllFragmentActivity.class);
        intent.putExtra("key_edit_hint_text", titleHint);
        intent.putExtra("key_search_type", searchType);
        context.startActivity(intent);
    }

    /**
     * 打开搜索界面
     * 
     * @param context
     * @param titleHint 用于展示搜索的提示文字
     * @param searchType 搜索的类型
     * @param requestCode
     */
    public static void startSearchAllFragmentActivityForResult(Activity context, String titleHint, int searchType,
            int requestCode) {
        Intent intent = new Intent(context, SeacherAllFragmentActivity.class);
        intent.putExtra("key_edit_hint_text", titleHint);
        intent.putExtra("key_search_type", searchType);
        // Like startSearchAllFragmentActivity, but the caller chooses the request code the result
        // comes back under.
        context.startActivityForResult(intent, requestCode);
    }

    public static void startFnuserDetailActivity(Context context, String id, String userName, String userImg,
            boolean isFromSearch) {
        Intent intent = new Intent(context, FnuserDetailFragmentActivity.class);
        intent.putExtra("key_fnuser_id", id);
        intent.putExtra("key_fnuser_name", userName);
        intent.putExtra("key_is_from_search", isFromSearch);
        intent.putExtra("key_fnuser_head_img", userImg);
        context.startActivity(intent);
    }

    public static void startForResultInfoDetail(Activity context, String id, String title) {
        Intent i = new Intent(context, InfoDetailFragmentActivity.class);
        i.putExtra("key_id", id);
        i.putExtra("key_title", title);
        // Uses a fixed request code of 100 rather than one of the constants above.
        context.startActivityForResult(i, 100);
    }

    public static void startInfoDetail(Context context, String id, String title, int flags, boolean isPush) {
        Intent i = new Intent(context, InfoDetailFragmentActivity.class);
        i.putExtra("key_id", id);
        i.putExtra("key_title", title);
        // A value of -1 keeps the Intent's default flags. When isPush is true, setIntent then
        // overwrites whatever was set here: for example, NEW_TASK ends up as
        // NEW_TASK|CLEAR_TOP|EXCLUDE_FROM_RECENTS.
        if (flags != -1) {
            i.setFlags(flags);
        }
        setIntent(i, isPush);
        context.startActivity(i);

    }

    /**
     * Routes a system or push message: type selects the screen, and data is the JSON payload
     * parsed for that screen's id, name, uuid or link. Both values are logged first, and a null or
     * empty value of either opens nothing, even for a push.
     */
    public static void startSystmessage(Context context, String data, String type, boolean isPush) {
        LogUtil.i("IntentUtils startSystmessage type:" + type + ",isPush:" + isPush);
        LogUtil.i("IntentUtils startSystmessage data:" + data);

        if (StringUtil.isNullOrEmpty(type) || StringUtil.isNullOrEmpty(data)) {
            return;
        }

        // Switches on the enum constant that SystmessageEnum.equals returns for the type string.
        switch (SystmessageEnum.equals(type)) {
            case INFO:
                // parseJson returns null on malformed data; this case and the ones like it then
                // open the app, as an unknown push type does.
                SystmessageVo systmessageVo_info = JsonUtils.parseJson(data, SystmessageVo.class);
                if (systmessageVo_info == null) {
                    startLaunchForPush(context, isPush);
                    break;
                }
                String title = "";
                // A columnId of -1 gets the fixed title "文章详情"; any other column leaves the title
                // empty.
                if (systmessageVo_info.getColumnId() == -1) {
                    title = "文章详情";
                }
                // The id goes through StringBuilder to become the String "key_id" extra, and -1
                // leaves the default flags.
                IntentUtils.startInfoDetail(context, new StringBuilder().append(systmessageVo_info.getId()).toString(),
                        title, -1, isPush);
                break;
            case PORTFOLIO:
                SystmessageVo systmessageVo_portfolio = JsonUtils.parseJson(data, SystmessageVo.class);
                if (systmessageVo_portfolio == null) {
                    startLaunchForPush(context, isPush);
                    break;
                }
                startCombDetail(context, systmessageVo_portfolio.getId(), systmessageVo_portfolio.getName(),
                        systmessageVo_portfolio.getAdjustType(), isPush ? "JPUSH" : "System_upmsg", isPush);
                break;
            case TOPTIC:
                HttpCombAdvertBeanVo event = JsonUtils.parseJson(data, HttpCombAdvertBeanVo.class);
                // Unlike the other parsed cases, a null result here opens nothing, not even the
                // launcher.
                if (event != null)
                    startTopTic(context, event, isPush);
                break;
            case MOTIFHOT:
                SystmessageVo systmessageVo_hot = JsonUtils.parseJson(data, SystmessageVo.class);
                if (systmessageVo_hot == null) {
                    startLaunchForPush(context, isPush);
                    break;
                }
                // fromPage records the source: "JPUSH" for a push and "System_upmsg" otherwise.
                startHotDetail(context, systmessageVo_hot.getId(), systmessageVo_hot.getName(),
                        isPush ? "JPUSH" : "System_upmsg", isPush);
                break;
            case LINK:
                SystmessageVo systmessageVo_link = JsonUtils.parseJson(data, SystmessageVo.class);
                if (systmessageVo_link == null) {
                    startLaunchForPush(context, isPush);
                    break;
                }
                startWebViewActivity(context, "", systmessageVo_link.getLink(), isPush);
                break;
            case SYSTEM:
                // data is not parsed for SYSTEM. Only a push opens the message list; an in-app
                // call does nothing.
                if (isPush) {
                    Intent intent = new Intent(context, SystmessageFragmentActivity.class);
                    setIntent(intent, true);
                    context.startActivity(intent);
                }
                break;
            case POST:
                SystmessageVo systmessageVo_post = JsonUtils.parseJson(data, SystmessageVo.class);
                if (systmessageVo_post == null) {
                    startLaunchForPush(context, isPush);
                    break;
                }
                // POST, DRLL and ACTIVITY differ only in the find-detail type they pass (2, 0 and
                // 1); the image path and community uuid stay empty.
                IntentUtils.startFindDetail(context, systmessageVo_post.getUuid(), 2, "", "", isPush);
                break;
            case DRLL:
                SystmessageVo systmessageVo_drll = JsonUtils.parseJson(data, SystmessageVo.class);
                if (systmessageVo_drll == null) {
                    startLaunchForPush(context, isPush);
                    break;
                }
                IntentUtils.startFindDetail(context, systmessageVo_drll.getUuid(), 0, "", "", isPush);
                break;
            case ACTIVITY:
                SystmessageVo systmessageVo_activity = JsonUtils.parseJson(data, SystmessageVo.class);
                if (systmessageVo_activity == null) {
                    startLaunchForPush(context, isPush);
                    break;
                }
                IntentUtils.startFindDetail(context, systmessageVo_activity.getUuid(), 1, "", "", isPush);
                break;
            default:
                startLaunchForPush(context, isPush);
                break;
        }
    }

    /** Opens the app's launcher activity in a new task, for a push or link that opens nothing else. */
    private static void startLaunchForPush(Context context, boolean isPush) {
        if (isPush) {
            // Fetches the launcher Intent of this app's own package, then setFlags replaces its
            // flags with NEW_TASK so it can start from the Context given.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the target of a topic or advert item, whose event carries an integer type and a JSON
     * data string.
     */
    public static void startTopTic(Context context, HttpCombAdvertBeanVo event, boolean isPush) {
        // Recorded before any check, so the event is counted even when nothing opens.
        UmengUtils.onEvent(context, "portfolio_Pic");

        // A missing item, missing event or empty data string opens nothing.
        if (event == null || event.getEvent() == null || StringUtil.isNullOrEmpty(event.getEvent().getData())) {
            return;
        }

        // data is parsed for the link, uuid and id; if parsing fails, nothing opens.
        TopTicVo vo = JsonUtils.parseJson(event.getEvent().getData(), TopTicVo.class);
        if (vo != null) {
            // Types outside 0 to 7 open nothing.
            switch (event.getEvent().getType()) {
                case 0:
                    startWebViewActivity(context, "", vo.getLink(), isPush);
                    break;
                case 1:
                    // Case 1 passes the raw data string rather than the parsed vo.
                    Intent i_CombintionTopic = new Intent(context, CombintionTopicActivity.class);
                    i_CombintionTopic.putExtra("data", event.getEvent().getData());
                    setIntent(i_CombintionTopic, isPush);
                    context.startActivity(i_CombintionTopic);
                    break;
                case 2:
                    Intent i_firmOffer = new Intent(context, FirmOfferListActivity.class);
                    setIntent(i_firmOffer, isPush);
                    context.startActivity(i_firmOffer);
                    break;
                case 3:
                    // Types 3, 4 and 7 open find detail with types 1, 2 and 0. Types 5 and 6 open
                    // an article, with 6 adding the fixed title.
                    startFindDetail(context, vo.getUuid(), 1, "", "", isPush);
                    break;
                case 4:
                    startFindDetail(context, vo.getUuid(), 2, "", "", isPush);
                    break;
                case 5:
                    IntentUtils.startInfoDetail(context, new StringBuilder().append(vo.getId()).toString(), "", -1,
                            isPush);
                    break;
                case 6:
                    IntentUtils.startInfoDetail(context, new StringBuilder().append(vo.getId()).toString(), "文章详情", -1,
                            isPush);
                    break;
                case 7:
                    startFindDetail(context, vo.getUuid(), 0, "", "", isPush);
                    break;
            }
        }
    }

    // 组合详情
    public static void startCombDetail(Context context, int id, String name, int type, String from, boolean isPush) {
        Intent i = new Intent(context, CombDetailActivity.class);
        i.putExtra("fromPage", "Fnuser_Dynamic");
        i.putExtra("id", id);
        i.putExtra("name", name);

        if (type < 4 && type != -1) {
            i.putExtra("comb_start_pos", 1000);
        }
        else if (type == 6) {
            i.putExtra("comb_start_pos", 1002);
        }

        setIntent(i, isPush);
        context.startActivity(i);
    }

    // 热门专题
    public static void startHotDetail(Context context, int id, String name, String fromPage, boolean isPush) {
        Intent i = new Intent(context, CombintionMotifActivity.class);
        i.putExtra("motifId", id);
        i.putExtra("motifName", name);
        i.putExtra("fromPage", fromPage);
        setIntent(i, isPush);
        context.startActivity(i);
    }

    /**
     * 昵称修改成功处理. <br/>
     */
    public static void startModifNiceName(Context context, boolean isNickNameLegal) {
        // Acts only while a login activity instance exists and is not finishing. It sets
        // RESULTCODE_LOGIN_SUCESS and closes that activity, so whoever started login for a result
        // receives the success code.
        if (null != RegisterActivity.mInstace && !RegisterActivity.mInstace.isFinishing()) {
            RegisterActivity.mInstace.setResult(IntentUtils.RESULTCODE_LOGIN_SUCESS);
            RegisterActivity.mInstace.finish();
        }
    }

    /**
     * 启动Pager页面
     * 
     * @param context
     */
    public static void startPagerActivity(Activity context) {

        // The start-page config is stored as JSON under "key_app_start_pager", and a value that
        // fails to parse becomes null.
        String json = new ConfigManager(context).getStringValue("key_app_start_pager");
        final StartPagerResponse response = JsonUtils.parseJson(json, StartPagerResponse.class);

        // This block only logs. Any exception here, including one from a null response, is printed
        // and skipped so the checks below still run.
        try {

            LogUtil.i("IntentUtils startPagerActivity  response:" + response);
            LogUtil.i("IntentUtils startPagerActivity  response.getImage():" + response.getImage());
            LogUtil.i("IntentUtils startPagerActivity  file:"
                    + ImageLoaderUtils.getInstance().disCacheFile(response.getImage()));
            LogUtil.i("IntentUtils startPagerActivity  file 1:"
                    + ImageLoaderUtils.getInstance().disCacheFile(response.getImage()).exists());

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Falls back to the main screen unless the image path is set and its disk-cache file
        // exists. For example, an image that is configured but not yet cached shows no start page.
        if (response == null || StringUtil.isNullOrEmpty(response.getImage())
                || ImageLoaderUtils.getInstance().disCacheFile(response.getImage()) == null
                || !ImageLoaderUtils.getInstance().disCacheFile(response.getImage()).exists()) {
            LogUtil.i("IntentUtils startPagerActivity else");
            startMainActivity(context);

        }
        else {
            LogUtil.i("IntentUtils startPagerActivity if ");
            Intent intent = new Intent(context, StartPagerFragmentActivity.class);
            intent.putExtra("key_path", response.getImage());
            intent.putExtra("key_time", response.getDuration());
            context.startActivity(intent);
            // Slides the pager in, then finishes the caller so Back does not return to it.
            context.overridePendingTransition(R.anim.in_from_right, R.anim.no_alpha);
            context.finish();
        }
    }

    public static void startMainActivity(Activity context) {
        Intent intent;
        intent = new Intent(context, XrzMainFragmentActivity.class);
        // SINGLE_TOP reuses the main activity if it is already on top, and the caller is finished
        // after starting it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("animationType", 4);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Non-push overload that passes isPush as false.
     */
    public static void startFindDetail(Context context, String uuid, int type, String imagePath, String myCommunityUuid) {
        startFindDetail(context, uuid, type, imagePath, myCommunityUuid, false);
    }

    public static void startFindDetail(Context context, String uuid, int type, String imagePath, String myCommunityUuid,
            boolean isPush) {
        LogUtil.i("IntentUtils startFindDetail imagePath:" + imagePath);
        Intent intent = new Intent(context, FindPostCardDetailActivity.class);
        // setIntent only touches flags and "is_push_mode", so calling it before the extras are
        // added loses none of them.
        setIntent(intent, isPush);
        intent.putExtra("key_id", uuid);
        intent.putExtra("key_type", type);
        intent.putExtra("key_image_path", imagePath);
        intent.putExtra("myCommunityUuid", myCommunityUuid);
        context.startActivity(intent);
    }

    /**
     * 跳转到动态详情页 返回值传递
     * 
     * @param fragment
     * @param uuid
     * @param type
     * @param imagePath
     * @param myCommunityUuid
     */
    public static void startForResultFindDetail(Fragment fragment, String uuid, int type, String imagePath,
            String myCommunityUuid, int postion) {
        // A detached fragment has no activity to build the Intent from, so nothing opens.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        LogUtil.i("IntentUtils startFindDetail postion:" + postion);
        Intent intent = new Intent(fragment.getActivity(), FindPostCardDetailActivity.class);
        intent.putExtra("key_id", uuid);
        // Unlike startFindDetail, this passes the list position and asks for a result under
        // REQUESTCODE.
        intent.putExtra("key_position", postion);
        intent.putExtra("key_type", type);
        intent.putExtra("key_image_path", imagePath);
        intent.putExtra("myCommunityUuid", myCommunityUuid);
        fragment.startActivityForResult(intent, IntentUtils.REQUESTCODE);
    }

    public static void startShareActivity(Context context, String shareTitle, String shareContent, String shareUrl) {
        Intent i = new Intent(context, ShareActivity.class);
        i.putExtra("shareTitle", shareTitle);
        i.putExtra("shareContent", shareContent);
        i.putExtra("shareUrl", shareUrl);
        // startGuideActivity also uses animationType 3; the reply and main-screen openers use 7
        // and 4.
        i.putExtra("animationType", 3);
        context.startActivity(i);
    }

    public static void startGuideActivity(Context context, int res) {
        Intent i = new Intent(context, GuideClickActivity.class);
        i.putExtra("res", res);
        i.putExtra("animationType", 3);
        context.startActivity(i);
    }

    public static void startCallPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent i = new Intent(Intent.ACTION_DIAL);
        i.setData(Uri.parse("tel:" + phone));
        context.startActivity(i);
    }

}
