/*
 * Drives the header of a post detail list. The header holds a WebView that renders the post's
 * HTML, the view and reply counts, a newest/earliest sort chooser, and a praise and time bar shown
 * only for post-card responses. setupCanvas must run first to inflate and wire the views;
 * updateCanvas then loads a BaseFindDetailResponse, which onClick and the web client read later.
 * Sort choices go to the CommunityListViewPlugin set through setPluginDelegate. isPraised reports
 * whether a praise was made through this holder's click.
 */
package com.ralrazo.storm.manager.plugin.speech.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.animation.AnimationDevice;
import com.ralrazo.storm.manager.plugin.speech.view.CommunityListViewPlugin;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.find.FindJuBaoActivity;
import com.obvirex.xrzgp.response.find.BaseFindDetailResponse;
import com.obvirex.xrzgp.response.find.FindPostCardDetailResponse;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.nineoldandroids.view.ViewHelper;

public class CommunityWebHolder implements View.OnClickListener {

    private Context context;
    private TextView tv_time;
    private TextView tv_browser;
    private TextView tv_reply;
    private TextView tv_status;
    private View frame_postcard_status;
    private View frame_community_status;
    private View frame_choose;

    private WebView web;
    private TextView tv_choose_new;
    private TextView tv_choose_start;
    private BaseFindDetailResponse data;
    private View iv_zan;
    private TextView tv_zan;
    private View view_arrow;

    private View iv_jubao;
    private CommunityListViewPlugin delegate;

    private boolean currentChooseIsOpen = false;

    /**
     * Set only after a praise made here succeeds, and updateCanvas never resets it. It therefore
     * tells whether this holder's click produced a praise, not what the model's praised flag says.
     */
    private boolean isOnClickPraised = false;

    public CommunityWebHolder(Context context) {
        this.context = context;
    }

    public View setupCanvas(boolean isShowTrangleline) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.listview_header_webview, null);
        // isShowTrangleline decides only the visibility of this view; nothing later in the holder
        // changes it.
        convertView.findViewById(R.id.img_trangleline).setVisibility(isShowTrangleline ? View.VISIBLE : View.GONE);
        tv_choose_start = (TextView) convertView.findViewById(R.id.tv_choose_start);
        tv_choose_new = (TextView) convertView.findViewById(R.id.tv_choose_new);
        tv_choose_new.setOnClickListener(this);
        tv_choose_start.setOnClickListener(this);
        // The chooser starts with the earliest option in dark gray and the newest option in light
        // gray; onClick swaps the two colours when a choice is made.
        tv_choose_new.setTextColor(context.getResources().getColor(R.color.app_textColor_lightgray));
        tv_choose_start.setTextColor(context.getResources().getColor(R.color.app_textColor_darkgray));
        tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        tv_browser = (TextView) convertView.findViewById(R.id.tv_browser);
        tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
        frame_postcard_status = convertView.findViewById(R.id.frame_postcard_status);
        frame_community_status = convertView.findViewById(R.id.frame_community_status);
        frame_choose = convertView.findViewById(R.id.frame_choose);
        tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        tv_zan = (TextView) convertView.findViewById(R.id.tv_zan_count);
        view_arrow = convertView.findViewById(R.id.arrow);
        web = (WebView) convertView.findViewById(R.id.webview);
        // Mi 2 devices render the web view with a software layer
        if (!(DeviceManager.getDevice() == null || !DeviceManager.getDevice().toLowerCase().startsWith("mi 2"))) {
            web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        web.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings = web.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // JavaScript is enabled so scripts inside the post's HTML can run in the header.
        webSettings.setJavaScriptEnabled(true);
        tv_status.setOnClickListener(this);
        view_arrow.setOnClickListener(this);

        // The chooser starts collapsed: zero horizontal scale, fully transparent, and INVISIBLE,
        // so it keeps its layout space but shows nothing until showChooseAnimation(true).
        ViewHelper.setScaleX(frame_choose, 0f);
        ViewHelper.setAlpha(frame_choose, 0f);

        tv_zan = (TextView) convertView.findViewById(R.id.tv_zan_count);
        iv_zan = convertView.findViewById(R.id.iv_zan);
        iv_zan.setOnClickListener(this);
        tv_zan.setOnClickListener(this);

        iv_jubao = convertView.findViewById(R.id.iv_jubao);
        iv_jubao.setOnClickListener(this);

        frame_choose.setVisibility(View.INVISIBLE);
        return convertView;
    }

    /**
     * Opens or closes the sort chooser over 300 ms. The pivot is set to the chooser's right edge,
     * so it grows or shrinks from the right while the arrow turns between 0 and 90 degrees.
     */
    private void showChooseAnimation(boolean isStart) {
        if (isStart) {
            frame_choose.setVisibility(View.VISIBLE);
            ViewHelper.setPivotX(frame_choose, frame_choose.getWidth());
            AnimationDevice.scaleX(frame_choose, 0f, 1.0f, 300, 0);
            AnimationDevice.rotation(view_arrow, 0f, 90, 300, 0);
            AnimationDevice.fadeIn(frame_choose);
        } else {
            frame_choose.setVisibility(View.GONE);
            ViewHelper.setPivotX(frame_choose, frame_choose.getWidth());
            AnimationDevice.scaleX(frame_choose, 1.0f, 0f, 300, 0);
            AnimationDevice.rotation(view_arrow, 90f, 0, 300, 0);
            AnimationDevice.fadeOut(frame_choose);
        }
    }

    @Override
    public void onClick(View v) {
        // Either the arrow or the current status label opens the chooser.
        if (v == view_arrow || v == tv_status) {
            showChooseAnimation(true);
        } else if (v == tv_choose_new) {
            tv_status.setText("最新");
            tv_choose_new.setTextColor(context.getResources().getColor(R.color.app_textColor_darkgray));
            tv_choose_start.setTextColor(context.getResources().getColor(R.color.app_textColor_lightgray));
            // Type 1 asks the delegate for newest first, while the earliest branch below passes 0.
            // With no delegate set, only the labels and colours change.
            if (delegate != null) {
                delegate.changeCommunityType(1);
            }
            showChooseAnimation(false);
        } else if (v == tv_choose_start) {
            tv_status.setText("最早");
            tv_choose_new.setTextColor(context.getResources().getColor(R.color.app_textColor_lightgray));
            tv_choose_start.setTextColor(context.getResources().getColor(R.color.app_textColor_darkgray));
            showChooseAnimation(false);
            if (delegate != null) {
                delegate.changeCommunityType(0);
            }
        } else if (v == tv_zan || v == iv_zan) {
            // Praise applies only to post-card responses; other detail types ignore the click. The
            // local count and disabled state change only when findDoLike returns 0, but the event
            // is logged either way.
            if (data instanceof FindPostCardDetailResponse) {
                FindPostCardDetailResponse postCardData = (FindPostCardDetailResponse) data;
                int doresult = BusinessManager.findDoLike(context, iv_zan, 0, data.getUuid(), false);
                if (doresult == 0) {
                    isOnClickPraised = true;
                    postCardData.setPraised(true);
                    postCardData.setPraiseCount(postCardData.getPraiseCount() + 1);
                    tv_zan.setText("" + postCardData.getPraiseCount());

                    iv_zan.setClickable(false);
                    tv_zan.setClickable(false);
                }
                UmengUtils.onEvent(context, "like", "like_Entrance", "post");
            }
        } else if (v == iv_jubao) {
            // Reports the whole post by its uuid, using the data stored by updateCanvas.
            Intent intentTemp = new Intent(context, FindJuBaoActivity.class);
            intentTemp.putExtra("type", "post");
            intentTemp.putExtra("uuid", data.getUuid());
            context.startActivity(intentTemp);

            UmengUtils.onEvent(context, "jubao", "jubao_type", "post");
        }

    }

    public boolean isPraised() {
        return isOnClickPraised;
    }

    public void updateCanvas(BaseFindDetailResponse data) {
        this.data = data;
        tv_browser.setText(data.getBrowseCount() + " 围观");
        tv_reply.setText(data.getReplyCount() + " 回复");

        // The post body is loaded as an HTML string rather than fetched from a URL, decoded as
        // UTF-8.
        web.loadDataWithBaseURL(null, data.getContent(), "text/html", "UTF-8", null);
        web.invalidate();
        // Only post-card responses carry time and praise data; for any other type the whole status
        // bar is hidden, leaving just the counts and content.
        if (data instanceof FindPostCardDetailResponse) {
            FindPostCardDetailResponse postCardData = (FindPostCardDetailResponse) data;
            tv_time.setText(postCardData.getStime());
            tv_zan.setText("" + postCardData.getPraiseCount());
            frame_postcard_status.setVisibility(View.VISIBLE);
            if (!postCardData.isPraised()) {
                iv_zan.setBackgroundResource(R.drawable.good);
                iv_zan.setClickable(true);
                tv_zan.setClickable(true);
            } else {
                iv_zan.setBackgroundResource(R.drawable.good_sel);
                iv_zan.setClickable(false);
                tv_zan.setClickable(false);
            }
        } else {
            frame_postcard_status.setVisibility(View.GONE);
        }
    }

    /**
     * Tracks whether the current page load hit an error. isError is set at each page start and on
     * a received error, and cleared whenever a resource loads; link clicks are routed through
     * StringUtil.
     */
    class MyWebViewClient extends WebViewClient {
        private boolean isError = true;

        @Override
        public void onLoadResource(WebView view, String url) {
            isError = false;
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.d("debug", "loadPage Finish");
            try {
                if (!isError) {
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 500);
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage(), e);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isError = true;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            LogUtil.d("debug", "web view load errorCode=" + errorCode);
            super.onReceivedError(view, errorCode, description, failingUrl);
            isError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link goes first to StringUtil.getUrlToLoading with the post's image list. When
            // that returns true the WebView does not navigate; otherwise the default handling
            // applies.
            if (StringUtil.getUrlToLoading(context, url, data.getImgList())) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);

        }
    }

    public void setPluginDelegate(CommunityListViewPlugin delegate) {
        this.delegate = delegate;
    }

}
