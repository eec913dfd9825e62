/*
 * Lists the messages that mention the user ("@我的"), one page at a time. onCreate sends the first
 * request with the loading animation. Refresh and load-more from the XListView send later requests
 * without it. The asynchronous handler shares pageNum and loadGeneration with the listeners:
 * onRefresh restarts at page 1 and invalidates older requests, and each accepted page is appended
 * and moves pageNum forward.
 */
package com.obvirex.xrzgp.activity.message;

import android.os.Bundle;

import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.adapter.message.MessageWayMyAdapter;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.message.MessageWayMyModel;
import com.obvirex.xrzgp.request.message.MessageWayMyRequest;

import java.util.List;

/**
 * Description: 消息-- @我的
 */
public class MessageWayMyActivity extends ZCXrzBaseFragmentActivity implements XListView.IXListViewListener {


    private XListView listView;
    private MessageWayMyAdapter messageWayMyAdapter;

    /**
     * The page sent with the next request. It starts at 1 and grows by one per accepted response.
     */
    private int pageNum = 1;

    /**
     * Counts refreshes, so that a response to a request sent before the latest refresh is ignored.
     */
    private int loadGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_my_replay_layout);
        initActionBar();
        initLoadingLayout();
        initView();
        // Because the style is SHOW_ANIM, getData sends this request without checking the network.
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM);
    }

    private void initActionBar() {
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_title().setText("@我的");
    }

    private void initLoadingLayout() {
        loadingLayout.getTv_nodata().setText("暂无消息");
    }

    private void initView() {
        this.listView = ((XListView) findViewById(R.id.listView));
        this.listView.setXListViewListener(this);
        this.messageWayMyAdapter = new MessageWayMyAdapter(this);
        this.listView.setAdapter(this.messageWayMyAdapter);
    }

    /**
     * 获取数据
     */
    private void getData(ZCXrzLoadingLayout.EnumLoadingStyle enumLoadingStyle) {
        // When a pull action finds no network, the indicators are stopped and nothing else
        // changes.
        if ((enumLoadingStyle != ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM) && !NetworkHttpUtils.isNetworkAvailable(this, true)) {
            listView.stopRefresh();
            listView.stopLoadMore();
        } else {
            // Holds the refresh count as it was when this request was sent.
            final int generation = loadGeneration;
            loadingLayout.get(enumLoadingStyle, new MessageWayMyRequest(this, pageNum),
                    new ZCBaseHttpResponseHandler<MessageWayMyRequest>(System.currentTimeMillis()) {

                        @Override
                        public void onFinish(MessageWayMyRequest baseRequest) {
                            super.onFinish(baseRequest);
                            // The indicators are reset here rather than in onSuccess, so they stop
                            // whether or not the data is accepted.
                            listView.stopRefresh();
                            listView.stopLoadMore();
                        }

                        @Override
                        public void onSuccess(MessageWayMyRequest baseRequest) {
                            super.onSuccess(baseRequest);
                            // A response is used only if no refresh happened since it was sent and
                            // its code is 0. Otherwise pageNum stays, and the same page is asked
                            // for again.
                            if ((generation == loadGeneration) && (baseRequest != null) && (baseRequest.getResponseData() != null) &&
                                    (baseRequest.getResponseData().getCode().intValue() == 0)) {
                                List<MessageWayMyModel> list = baseRequest.getResponseData().getWaymsgs();
                                // The first page replaces the old rows; they stay visible until it
                                // arrives.
                                if (pageNum == 1) {
                                    messageWayMyAdapter.getList().clear();
                                }
                                if ((list != null) && (list.size() > 0)) {
                                    messageWayMyAdapter.getList().addAll(list);
                                    // Fewer rows than getLimitNum means no further pages. For
                                    // example, 3 of 10 disables load-more.
                                    if (list.size() < baseRequest.getLimitNum()) {
                                        listView.setPullLoadEnable(false);
                                    }
                                } else {
                                    listView.setPullLoadEnable(false);
                                    if (pageNum == 1) {
                                        loadingLayout.getNodata_layout();
                                    }
                                }
                                // Advances even for an empty page, after load-more has been
                                // disabled.
                                pageNum++;
                                messageWayMyAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Outdated responses now fail the generation check.
        loadGeneration++;
        // Turns load-more back on after a short or empty page disabled it.
        listView.setPullLoadEnable(true);
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
    }

    @Override
    public void onLoadMore() {
        // Requests the current pageNum without checking whether a refresh is running.
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
    }
}
