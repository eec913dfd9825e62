/*
 * Shows the comments other users left on my posts as a paged, pull-to-refresh list that the server
 * fills one page at a time. Each load builds a request for the current pageNum. The success
 * callback clears the adapter on page 1, appends the page, and then advances pageNum.
 * Pull-to-refresh resets to page 1 and bumps loadGeneration, so responses to requests sent before
 * that refresh are discarded.
 */
package com.obvirex.xrzgp.fragment.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.adapter.message.MessageMyReplayAdapter;
import com.obvirex.xrzgp.fragment.ZCXrzBaseFragment;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.message.MessageMyReplayModel;
import com.obvirex.xrzgp.request.message.MessageMyReplayRequest;

import java.util.List;

/**
 * 我收到的评论页
 */
public class MessageToMineFragment extends ZCXrzBaseFragment implements XListView.IXListViewListener {
    // 当前的页码
    private int pageNum = 1;
    /**
     * Counts refreshes, so that a response to a request sent before the latest refresh is ignored.
     */
    private int loadGeneration = 0;
    // 消息列表
    private XListView listView;
    // 适配器
    private MessageMyReplayAdapter messageMyReplayAdapter;

    @Override
    public View onCreateViewXrz(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the view is returned to the base class, which places it.
        View view = inflater.inflate(R.layout.activity_message_my_replay_layout, null);
        listView = (XListView) view.findViewById(R.id.listView);
        listView.setXListViewListener(this);
        messageMyReplayAdapter = new MessageMyReplayAdapter(getActivity());
        listView.setAdapter(messageMyReplayAdapter);
        loadingLayout.getTv_nodata().setText("暂无消息");
        // The first load uses the animated loading style, which skips the network check in
        // getData.
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM);
        return view;
    }

    @Override
    public void activityCallBack() {
        // Reloads only when the fragment is visible and holds no items, so returning to a filled
        // list keeps its position and pages.
        if (isVisible()) {
            if (messageMyReplayAdapter != null) {
                if (messageMyReplayAdapter.getList() == null || messageMyReplayAdapter.getList().size() <= 0) {
                    pageNum = 1;
                    // Re-enabled because an earlier empty or short page may have turned
                    // pull-to-load off.
                    listView.setPullLoadEnable(true);
                    getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM);
                }
            }

        }
    }

    @Override
    public void initActionBar() {
    }

    @Override
    public void initLoadingLayout() {
    }

    /**
     * 获取数据
     */
    private void getData(ZCXrzLoadingLayout.EnumLoadingStyle enumLoadingStyle) {
        // Only the silent styles used by pull-to-refresh and load-more check the network here;
        // when offline, both list indicators are stopped and no request is sent.
        if (enumLoadingStyle != ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM) {
            if (!NetworkHttpUtils.isNetworkAvailable(getActivity(), true)) {
                listView.stopRefresh();
                listView.stopLoadMore();
                return;
            }
        }
        // Captured per request and compared in onSuccess; load-more leaves loadGeneration
        // unchanged, so its responses still count unless a refresh happened in between.
        final int generation = loadGeneration;
        loadingLayout.get(enumLoadingStyle, new MessageMyReplayRequest(getActivity(), pageNum),
                new ZCBaseHttpResponseHandler<MessageMyReplayRequest>(System.currentTimeMillis()) {

                    @Override
                    public void onFinish(MessageMyReplayRequest baseRequest) {
                        super.onFinish(baseRequest);
                        // Runs whether or not the response was dropped, so the pull indicators
                        // never stay stuck.
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }

                    @Override
                    public void onSuccess(MessageMyReplayRequest baseRequest) {
                        super.onSuccess(baseRequest);
                        // A response is applied only if no refresh happened since it was sent and
                        // the server code is 0.
                        if (generation == loadGeneration && baseRequest != null && baseRequest.getResponseData() != null && baseRequest.getResponseData().getCode() == 0) {
                            List<MessageMyReplayModel> list = baseRequest.getResponseData().getMyreplys();

                            if (pageNum == 1) {
                                messageMyReplayAdapter.getList().clear();
                            }
                            if (list != null && list.size() > 0) {
                                messageMyReplayAdapter.getList().addAll(list);
                                // A page shorter than the request's limit is the last one; for
                                // example, with a limit of 20, getting 7 items turns load-more
                                // off.
                                if (list.size() < baseRequest.getLimitNum()) {
                                    listView.setPullLoadEnable(false);
                                }
                            } else {
                                listView.setPullLoadEnable(false);

                                // Called only when the first page is empty, not when a later page
                                // runs out.
                                if (pageNum == 1) {
                                    loadingLayout.getNodata_layout();
                                }
                            }

                            // Advances even when the page was empty, so pageNum always points at
                            // the next page to request.
                            pageNum++;
                            messageMyReplayAdapter.notifyDataSetChanged();
                        }

                    }

                });
    }

    @Override
    public void onRefresh() {
        // Order matters: the page is reset and the generation bumped before the request, so a
        // load-more still in flight is ignored.
        pageNum = 1;
        loadGeneration++;
        listView.setPullLoadEnable(true);
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
    }

    @Override
    public void onLoadMore() {
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
    }
}
