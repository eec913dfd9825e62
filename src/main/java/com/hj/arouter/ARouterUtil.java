/*
 * Static helpers that open app screens through ARouter path strings, passing values as named
 * extras the target screens read. They also return a routed fragment, find the main activity's
 * class name, open the built-in web view, and hand a number to the dialer. Path strings and extra
 * keys must match what the target routes register, since nothing here checks them.
 */
package com.hj.arouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hj.base.fragment.BaseFragment;
import com.hj.constant.UrlPath;
import com.hj.utils.StringUtil;
import com.hj.utils.ToastUtil;

public class ARouterUtil {

    public static BaseFragment getFragment(Context context, String arouterPath) {
        // For a path registered to a fragment, ARouter's navigation returns a new instance of it,
        // cast here to BaseFragment. A path to any other type fails at the cast.
        return (BaseFragment) ARouter.getInstance().build(arouterPath).navigation(context);
    }

    public static void startMain(Context context) {
        // Same path that getMainActivityClassName inspects, so the launch screen's "already home"
        // check and this navigation point to the same screen.
        ARouter.getInstance().build("/main/a/main").navigation(context);
    }

    public static void startInputComment(Context context, String resourceUuid, int resourceTypeId, String parentId, String backUser, int communityType) {
        // All five values travel as extras under these exact key names, so the receiving screen
        // must read the same keys.
        ARouter.getInstance().build("/info/activity/info/replay")
                .withString("resourceUuid", resourceUuid)
                .withInt("resourceTypeId", resourceTypeId)
                .withString("parentId", parentId)
                .withString("backUser", backUser)
                .withInt("communityType", communityType)
                .navigation(context);
    }

    public static void startComment(Context context, String opitionId, int type) {
        ARouter.getInstance().build("/info/activity/info/commonList")
                .withString("key_id", opitionId)
                .withInt("key_type", type)
                .navigation(context);
    }

    public static String getMainActivityClassName() {
        String mainActivityClassName = "";
        try {
            // Takes the runtime class name of the Postcard's tag. Any exception, including a null
            // tag, is printed and the empty string is returned.
            mainActivityClassName = ARouter.getInstance().build("/main/a/main").getTag().getClass().getName();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return mainActivityClassName;
    }

    public static void startPay(Context context, String opitionUuid, int opitiontype, int priceType) {
        ARouter.getInstance().build("/pay/activity/apy/order")
                .withString("key_id", opitionUuid)
                .withInt("key_type", opitiontype)
                .withInt("key_type_2", priceType).navigation(context);
    }

    public static void startPaySuccess(Context context) {
        ARouter.getInstance().build("/pay/activity/apy/success").navigation(context);
    }

    public static void startShare(Context context, String shareTitle, String shareContent, String shareUrl) {
        // Only shows a short toast; no share screen opens and the arguments are not used.
        ToastUtil.showShortMsg("暂不支持分享");
    }

    public static void startWebView(Context context, String url, String title) {
        ARouter.getInstance().build("/common/a/webView")
                .withString("url", url)
                .withString("title", title)
                .navigation(context);
    }

    public static void startHelp(Context context) {
        // Opens the fixed help address from UrlPath in the web view with a preset title.
        startWebView(context, UrlPath.URL_HELP, "联系客服");
    }

    public static void startCallPhone(Context context, String phoneNumber) {
        try {
            if (!StringUtil.isNullOrEmpty(phoneNumber)) {
                // ACTION_DIAL opens the dialer with the number filled in and places no call, so it
                // needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The prefix check ignores case: "TEL:123" is kept as given, while "123" becomes
                // "tel:123". A null or empty number does nothing.
                if (phoneNumber.toLowerCase().startsWith("tel:")) {
                    intent.setData(Uri.parse(phoneNumber));
                } else {
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Failures such as no app to handle the dial intent are only printed, so the caller
            // gets no signal.
            e.printStackTrace();
        }
    }
}
