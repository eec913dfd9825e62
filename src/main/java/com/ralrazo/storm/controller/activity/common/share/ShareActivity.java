package com.ralrazo.storm.controller.activity.common.share;

import android.os.Bundle;
import android.view.View;

import com.ralrazo.storm.baseframework.BaseFragmentActivity;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.wxapi.WXShareUtil;
import com.obvirex.xrzgp.R;

/**
 * Share panel over the calling screen: sends a web page to a WeChat friend or to the WeChat
 * moments. Extras: "shareTitle", "shareContent", and the page, either "shareUrl" or, for a
 * portfolio, "shareRequestParamId" (its id); "tintColor" is the status bar colour resource, 0 for
 * none. A tap outside the panel or on cancel closes it.
 */
public class ShareActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Page a shared portfolio links to; the portfolio's id is appended.
     */
    public static final String PORTFOLIO_SHARE_URL = "http://www.appmaker.example/mobile_gp.html?portfolioId=";

    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    private View frame_bg;
    private View btn_wx_friend;
    private View btn_wx_circle;
    private View btn_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initData();
        setupCanvas();
    }

    private void initData() {
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        shareUrl = getIntent().getStringExtra("shareUrl");
        String paramId = getIntent().getStringExtra("shareRequestParamId");
        // An explicit "shareUrl" wins. The portfolio id is used only when there is no url: id "42"
        // gives PORTFOLIO_SHARE_URL followed by "42".
        if (StringUtil.isNullOrEmpty(shareUrl) && !StringUtil.isNullOrEmpty(paramId)) {
            shareUrl = PORTFOLIO_SHARE_URL + paramId;
        }
        // A missing extra gives app_red_headerbg; only an explicit 0 gives a transparent status
        // bar.
        tintColor = getIntent().getIntExtra("tintColor", R.color.app_red_headerbg);
        tintManager.setStatusBarTintResource(tintColor == 0 ? R.color.transparent : tintColor);
    }

    private void setupCanvas() {
        frame_bg = findViewById(R.id.frame_bg);
        btn_wx_friend = findViewById(R.id.btn_wx_friend);
        btn_wx_circle = findViewById(R.id.btn_wx_circle);
        btn_cancel = findViewById(R.id.btn_cancel);
        // frame_bg is the area outside the panel, so a tap there acts as cancel.
        frame_bg.setOnClickListener(this);
        btn_wx_friend.setOnClickListener(this);
        btn_wx_circle.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_wx_friend) {
            showShareResult(WXShareUtil.getInstance(this).shareWebPageToWxWithPath(shareTitle, shareContent, shareUrl));
        } else if (v == btn_wx_circle) {
            showShareResult(WXShareUtil.getInstance(this).shareWebPageToWxFWithPath(shareTitle, shareContent, shareUrl));
        } else {
            finish();
        }
    }

    /**
     * 0 closes the panel; 1 (WeChat missing or too old) and 2 (an error) keep it open with a toast.
     */
    private void showShareResult(int result) {
        if (result == 0) {
            finish();
        } else if (result == 1) {
            showShortToast("未安装微信或微信版本过低，无法分享");
        } else {
            showShortToast("分享失败");
        }
    }
}
