/*
 * Shows the "replies to me" messages as a paged list. onCreate loads page 1 with the loading
 * animation. Pull-to-refresh and scroll-to-end on the XListView then call getData with NO_SHOW.
 * pageNum and loadGeneration are shared by the list callbacks and the asynchronous response
 * handler: a refresh resets pageNum to 1 and increments loadGeneration, and each accepted response
 * fills the adapter's list and advances pageNum.
 */
package com.obvirex.xrzgp.activity.message;

import android.os.Bundle;

import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.adapter.message.MessageMyReplayAdapter;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.message.MessageMyReplayModel;
import com.obvirex.xrzgp.request.message.MessageMyReplayRequest;

import java.util.List;

/**
 * Description: 消息-- 回复我的
 */
public class MessageMyReplayActivity extends ZCXrzBaseFragmentActivity implements XListView.IXListViewListener {


    private XListView listView;
    private MessageMyReplayAdapter messageMyReplayAdapter;

    /**
     * 1-based number of the next page to request; it changes only after an accepted response or a
     * refresh.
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
        // SHOW_ANIM also skips the network check inside getData, so this first load is always
        // sent.
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM);
    }

    private void initActionBar() {
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_title().setText("回复我的");
    }

    private void initLoadingLayout() {
        loadingLayout.getTv_nodata().setText("暂无消息");
    }

    private void initView() {
        this.listView = ((XListView) findViewById(R.id.listView));
        this.listView.setXListViewListener(this);
        this.messageMyReplayAdapter = new MessageMyReplayAdapter(this);
        this.listView.setAdapter(this.messageMyReplayAdapter);
    }

    /**
     * 获取数据
     */
    private void getData(ZCXrzLoadingLayout.EnumLoadingStyle enumLoadingStyle) {
        // For a refresh or load-more with no network, only the pull indicators are reset; no
        // request is sent and pageNum and the list stay unchanged.
        if ((enumLoadingStyle != ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM) && !NetworkHttpUtils.isNetworkAvailable(this, true)) {
            listView.stopRefresh();
            listView.stopLoadMore();
        } else {
            // Snapshot of the refresh count at send time, compared again in onSuccess.
            final int generation = loadGeneration;
            loadingLayout.get(enumLoadingStyle, new MessageMyReplayRequest(this, pageNum),
                    new ZCBaseHttpResponseHandler<MessageMyReplayRequest>(System.currentTimeMillis()) {

                        @Override
                        public void onFinish(MessageMyReplayRequest baseRequest) {
                            super.onFinish(baseRequest);
                            // Both indicators are stopped here, apart from whether onSuccess
                            // accepts the data.
                            listView.stopRefresh();
                            listView.stopLoadMore();
                        }

                        @Override
                        public void onSuccess(MessageMyReplayRequest baseRequest) {
                            super.onSuccess(baseRequest);
                            // A stale generation, missing data or a non-zero code changes nothing,
                            // so pageNum is not advanced and the next load-more asks for the same
                            // page again.
                            if ((generation == loadGeneration) && (baseRequest != null) && (baseRequest.getResponseData() != null) &&
                                    (baseRequest.getResponseData().getCode().intValue() == 0)) {
                                List<MessageMyReplayModel> list = baseRequest.getResponseData().getMyreplys();
                                // The old rows are cleared only once page 1 has arrived, so a
                                // refresh that fails leaves the current list on screen.
                                if (pageNum == 1) {
                                    messageMyReplayAdapter.getList().clear();
                                }
                                if ((list != null) && (list.size() > 0)) {
                                    messageMyReplayAdapter.getList().addAll(list);
                                    // A page shorter than getLimitNum is taken as the last one.
                                    // For example, a limit of 10 with 7 rows returned disables
                                    // load-more. Only onRefresh enables it again.
                                    if (list.size() < baseRequest.getLimitNum()) {
                                        listView.setPullLoadEnable(false);
                                    }
                                } else {
                                    listView.setPullLoadEnable(false);
                                    if (pageNum == 1) {
                                        loadingLayout.getNodata_layout();
                                    }
                                }
                                // Advanced even after an empty page; load-more is already disabled
                                // by then.
                                pageNum++;
                                messageMyReplayAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Any handler still in flight now holds an older generation, and its data is ignored.
        loadGeneration++;
        // Re-enables load-more, which a short or empty earlier page may have turned off.
        listView.setPullLoadEnable(true);
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
    }

    @Override
    public void onLoadMore() {
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
    }
}
