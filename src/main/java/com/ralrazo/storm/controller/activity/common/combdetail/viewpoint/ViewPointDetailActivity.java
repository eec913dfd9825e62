/*
 * Shows a comment's type, time, text and praise and tread counts from the bean passed in the
 * extra. It first shows the bean's segment (getSeg), and then the loaded content once the request
 * keyed by the bean's uuid succeeds. updateCanvas always takes the header fields and counts from
 * that bean and only the text from its argument, so the second call changes nothing but the
 * content. Text passes through SpeechUriManager.genralUriString before display.
 */
package com.ralrazo.storm.controller.activity.common.combdetail.viewpoint;

import android.os.Bundle;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetTempActivity;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombViewPointBeanVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombViewPointDetailVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.comb_detail.HttpCombViewPointDetailnterface;
import com.ralrazo.storm.manager.plugin.speech.device.LinkMovementClickMethod;
import com.ralrazo.storm.manager.plugin.speech.impl.SpeechUriManager;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;

/**
 * 观点详情: one portfolio comment in full. The list row's comment (extra "comb_view_point_bean")
 * shows at once with its segment; the full text replaces it once loaded.
 */
public class ViewPointDetailActivity extends ZCNetTempActivity {

    /**
     * The bean from the intent. It is read by every updateCanvas call and supplies the uuid of the
     * request.
     */
    private HttpCombViewPointBeanVo data;
    private SpeechUriManager speechManager;

    private TextView tv_action;
    private TextView tv_time;
    private TextView tv_content;
    private TextView tv_good;
    private TextView tv_bad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpoint_detail);
        data = (HttpCombViewPointBeanVo) getIntent().getSerializableExtra("comb_view_point_bean");
        speechManager = new SpeechUriManager(this);
        setupCanvas();
        // The segment shows before the request is sent, so the screen has text while the full
        // content loads.
        updateCanvas(data.getSeg());
        sendRequest(REQUEST_INIT);
    }

    private void setupCanvas() {
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_title().setText("观点详情");

        tv_action = (TextView) findViewById(R.id.tv_action);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // Makes the stock, portfolio and adviser links in the text clickable.
        tv_content.setMovementMethod(LinkMovementClickMethod.getInstance_2());
        tv_good = (TextView) findViewById(R.id.tv_good);
        tv_bad = (TextView) findViewById(R.id.tv_bad);
    }

    private void updateCanvas(String content) {
        tv_action.setText(data.getType());
        tv_time.setText(data.getStime());
        // A null text becomes empty before it is converted into linked text.
        tv_content.setText(speechManager.genralUriString(content == null ? "" : content));
        tv_good.setText(data.getPraiseCount() + "");
        tv_bad.setText(data.getTreadCount() + "");
    }

    @Override
    protected ZCBaseHttp buildHttpRequest(int requestCode) {
        return new HttpCombViewPointDetailnterface(this, data.getUuid());
    }

    /**
     * A failed load keeps the segment and only says so.
     */
    @Override
    protected void requestResult(int requestCode, int errorCode, ZCBaseHttp requestData) {
        if (errorCode == 0) {
            HttpCombViewPointDetailVo vo = (HttpCombViewPointDetailVo) requestData.getResponseData();
            // Null or empty content keeps the segment already shown.
            if (!StringUtil.isNullOrEmpty(vo.getContent())) {
                updateCanvas(vo.getContent());
            }
        } else {
            // Unlike the list screens, no offline view covers the page here.
            showToast("网络异常");
        }
    }

    @Override
    protected void startLoading(int requestCode) {
        // The loading view covers the page while the full text is requested; endLoading hides it
        // again.
        loadingLayout.getLoading_xrz_lay();
    }

    @Override
    protected void endLoading(int requestCode) {
        loadingLayout.setGoneView();
    }
}
