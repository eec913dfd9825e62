/*
 * Shares a web page link to WeChat, either to a single chat or to the timeline. getInstance
 * registers the app with the WeChat API once and encodes the launcher icon as thumbnail bytes,
 * both stored in static fields that the two share methods read, so getInstance must have succeeded
 * before either is used. Each share returns 0 once sendReq was called, 1 when the installed WeChat
 * reports too low a support level, and 2 when an exception was thrown.
 */
package com.ralrazo.storm.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralrazo.storm.manager.util.BitmapTools;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXShareUtil {

    public static String ShareImgPath = "http://203.0.113.34:8087/share_img.png";
    private static WXShareUtil instance = null;
    private static IWXAPI wxapi;
    private static byte[] imageBtye = null;


    private WXShareUtil() {

    }

    /**
     * The first call needs a non-null Context and throws otherwise; later calls return the
     * existing instance and ignore the argument.
     */
    public static WXShareUtil getInstance(Context context) {
        if (instance != null)
            return instance;
        else {
            if (context != null) {
                wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
                wxapi.registerApp("YOUR_WX_APP_ID");

                Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.xrz_ic_launcher);
                imageBtye = BitmapTools.bmpToByteArray(b, true);

                instance = new WXShareUtil();
                return instance;
            } else {
                throw new RuntimeException("no context, can't init instance");
            }
        }
    }

    /**
     * 分享网页给微信好友
     *
     * @return 0 成功，1 微信版本不支持，2 出错
     */
    public int shareWebPageToWxWithPath(String text, String subject, String imgPath) {

        int iFlag = 0;
        try {
            // The reported support level is compared with a fixed threshold; below it nothing is
            // sent and 1 is returned.
            if (wxapi.getWXAppSupportAPI() >= 0x21020001) {
                WXWebpageObject webPage = new WXWebpageObject();
                // The imgPath argument becomes the URL that the shared card opens.
                webPage.webpageUrl = imgPath;
                WXMediaMessage msg = new WXMediaMessage(webPage);
                msg.title = text;
                msg.description = subject;
                msg.thumbData = imageBtye;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxapi.sendReq(req);
            } else {
                iFlag = 1;
            }
        } catch (Exception e) {
            iFlag = 2;
            LogUtil.e(e.getMessage(), e);
        }

        return iFlag;
    }

    /**
     * Appends the current time in milliseconds to the type, so "webpage" at millisecond 12345
     * gives "webpage12345"; a null type yields the digits alone.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享网页到微信朋友圈
     *
     * @return 0 成功，1 微信版本不支持，2 出错
     */
    public int shareWebPageToWxFWithPath(String text, String subject, String imgPath) {

        int iFlag = 0;
        try {
            if (wxapi.getWXAppSupportAPI() >= 0x21020001) {
                WXWebpageObject webPage = new WXWebpageObject();
                webPage.webpageUrl = imgPath;
                WXMediaMessage msg = new WXMediaMessage(webPage);
                msg.title = text;
                msg.description = subject;
                msg.thumbData = imageBtye;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // Same as the chat share except for the scene, which posts to the timeline.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                wxapi.sendReq(req);
            } else {
                iFlag = 1;
            }
        } catch (Exception e) {
            iFlag = 2;
            LogUtil.e(e.getMessage(), e);
        }

        return iFlag;
    }
}
