/*
 * Shows prize activity notices as a paged list, with the same paging and stale-response rules as
 * the other message lists. In addition, every onResume after the first asks the list to
 * auto-refresh. Clicking a row that is not yet prized opens FindFnuserComingApplyActivity with
 * request code 1 and passes the row's post uuid and position. When that screen returns a uuid
 * matching the row's model, onActivityResult marks the model as prized. It also updates the row's
 * view holder directly if the row is on screen.
 */
package com.obvirex.xrzgp.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.activity.find.FindFnuserComingApplyActivity;
import com.obvirex.xrzgp.adapter.message.MessagePrizeActiveMsgAdapter;
import com.obvirex.xrzgp.holdView.message.MessagePrizeActiveMsgHoldView;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.message.MessagePrizeActiveMsgModel;
import com.obvirex.xrzgp.request.message.MessagePrizeActiveMsgRequest;

import java.util.List;

/**
 * Description: 消息--中奖活动通知
 */
public class MessagePrizeActiveMsgActivity extends ZCXrzBaseFragmentActivity implements XListView.IXListViewListener, View.OnClickListener {


    private XListView listView;
    private MessagePrizeActiveMsgAdapter messageActivityMsgAdapter;

    /**
     * 1-based number of the next page to request. A value above 1 means at least one page has been
     * accepted, which onLoadMore relies on.
     */
    private int pageNum = 1;

    /**
     * Counts refreshes, so that a response to a request sent before the latest refresh is ignored.
     */
    private int loadGeneration = 0;

    /**
     * Lets the first onResume skip the refresh, because onCreate has already started the first
     * load.
     */
    private boolean isFirstComing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_my_replay_layout);
        initActionBar();
        initLoadingLayout();
        initView();
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM);
    }

    private void initActionBar() {
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_title().setText("活动通知");
    }

    private void initLoadingLayout() {
        loadingLayout.getTv_nodata().setText("暂无消息");
    }

    private void initView() {
        this.listView = ((XListView) findViewById(R.id.listView));
        this.listView.setXListViewListener(this);
        // This activity is passed twice: as the context and as the View.OnClickListener whose
        // onClick reads the row tags.
        this.messageActivityMsgAdapter = new MessagePrizeActiveMsgAdapter(this, this);
        this.listView.setAdapter(this.messageActivityMsgAdapter);
    }

    /**
     * 获取数据
     */
    private void getData(ZCXrzLoadingLayout.EnumLoadingStyle enumLoadingStyle) {
        // With no network, refresh and load-more only reset the pull indicators. The SHOW_ANIM
        // load from onCreate always sends its request.
        if ((enumLoadingStyle != ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM) && !NetworkHttpUtils.isNetworkAvailable(this, true)) {
            listView.stopRefresh();
            listView.stopLoadMore();
        } else {
            // Captured at send time; onSuccess drops the response if a refresh has happened since.
            final int generation = loadGeneration;
            loadingLayout.get(enumLoadingStyle, new MessagePrizeActiveMsgRequest(this, pageNum),
                    new ZCBaseHttpResponseHandler<MessagePrizeActiveMsgRequest>(System.currentTimeMillis()) {

                        @Override
                        public void onFinish(MessagePrizeActiveMsgRequest baseRequest) {
                            super.onFinish(baseRequest);
                            listView.stopRefresh();
                            listView.stopLoadMore();
                        }

                        @Override
                        public void onSuccess(MessagePrizeActiveMsgRequest baseRequest) {
                            super.onSuccess(baseRequest);
                            // A stale, empty or non-zero-code response leaves the list and pageNum
                            // untouched.
                            if ((generation == loadGeneration) && (baseRequest != null) && (baseRequest.getResponseData() != null) &&
                                    (baseRequest.getResponseData().getCode().intValue() == 0)) {
                                List<MessagePrizeActiveMsgModel> list = baseRequest.getResponseData().getActivityMsg();
                                // Page 1 replaces the list; the clear happens only after the data
                                // arrives.
                                if (pageNum == 1) {
                                    messageActivityMsgAdapter.getList().clear();
                                }
                                if ((list != null) && (list.size() > 0)) {
                                    messageActivityMsgAdapter.getList().addAll(list);
                                    // A page shorter than getLimitNum ends paging. For example, 4
                                    // rows against a limit of 10 disables load-more until the next
                                    // refresh.
                                    if (list.size() < baseRequest.getLimitNum()) {
                                        listView.setPullLoadEnable(false);
                                    }
                                } else {
                                    listView.setPullLoadEnable(false);
                                    if (pageNum == 1) {
                                        loadingLayout.getNodata_layout();
                                    }
                                }
                                pageNum++;
                                messageActivityMsgAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each later resume, including the return from the apply screen, calls autoRefresh on the
        // list.
        if (!isFirstComing) {
            listView.autoRefresh();
        } else {
            isFirstComing = false;
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Makes older in-flight responses fail the generation check in onSuccess.
        loadGeneration++;
        listView.setPullLoadEnable(true);
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
    }

    @Override
    public void onLoadMore() {
        // Load-more runs only after a first page is in (pageNum > 1) and while no pull refresh is
        // running, so it cannot request a page number that a refresh is about to reset.
        if ((pageNum > 1) && (!listView.ismPullRefreshing())) {
            getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW);
        }
    }

    @Override
    protected void onActivityResult( final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onClick uses to start the apply screen.
        if (requestCode == 1) {
            if(data!=null) {
                String uuid = data.getStringExtra("key_id");
                LogUtil.i("MessagePrizeActiveMsgActivity onActivityResult uuid:" + uuid);

                LogUtil.i("MessagePrizeActiveMsgActivity onActivityResult getChildCount:" + listView.getChildCount() +
                        ",getFirstVisiblePosition:" + listView.getFirstVisiblePosition() +
                        ",getLastVisiblePosition:" + listView.getLastVisiblePosition());
                if (!StringUtil.isNullOrEmpty(uuid)) {
                    // The uuid and position echo the key_id and key_position extras that onClick
                    // sent.
                    int position = data.getIntExtra("key_position", -1);
                    LogUtil.i("MessagePrizeActiveMsgActivity onActivityResult position:" + position);

                    MessagePrizeActiveMsgModel model = messageActivityMsgAdapter.getItem(position);
                    // The model must carry the returned uuid. A row that moved since the click,
                    // for example after a refresh, is therefore not marked.
                    if ((model != null) && (!StringUtil.isNullOrEmpty(model.getPostUuid())) &&
                            (model.getPostUuid().equals(uuid))) {
                        // Sets the flag on the model, so a later click on this row shows the toast
                        // instead of reopening the apply screen.
                        model.setPrize(true);
                        // The row's view is patched only when the position is within range and
                        // currently between the first and last visible positions.
                        if ((position >= 0) && (messageActivityMsgAdapter != null) &&
                                ((messageActivityMsgAdapter.getCount() - 2) >= position) &&
                                (listView.getFirstVisiblePosition() <= position) &&
                                (listView.getLastVisiblePosition() >= position)) {
                            // child index is relative to the first visible row; +1 skips the list header
                            View view = listView.getChildAt(position + 1 - listView.getFirstVisiblePosition());

                            // The tag must be the row's holder before it is cast.
                            if ((view != null) && (view.getTag() != null) && (view.getTag() instanceof MessagePrizeActiveMsgHoldView)) {
                                MessagePrizeActiveMsgHoldView holdView = (MessagePrizeActiveMsgHoldView) view.getTag();
                                holdView.isPrize(true);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rows without a model tag ignore the click.
        MessagePrizeActiveMsgModel model = (MessagePrizeActiveMsgModel) v.getTag(R.id.tag_model);
        if (model != null) {
            if (model.isPrize()) {
                ToastUtil.showShortMsg("领奖信息已提交！");
            } else {
                // Unboxes the tag_positon tag; it is sent back in the result as key_position.
                final int position = (Integer) v.getTag(R.id.tag_positon);
                Intent intent = new Intent(v.getContext(), FindFnuserComingApplyActivity.class);
                intent.putExtra("key_type", 0);
                intent.putExtra("key_id", model.getPostUuid());
                intent.putExtra("key_position", position);
                intent.putExtra("key_string", model.getPrompt());
                // The result arrives in onActivityResult under request code 1.
                startActivityForResult(intent, 1);
            }
        }
    }
}
