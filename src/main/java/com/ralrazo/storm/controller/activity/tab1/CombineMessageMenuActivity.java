package com.ralrazo.storm.controller.activity.tab1;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetTempActivity;
import com.ralrazo.storm.controller.activity.tab1.adapter.CombineMessageAdapter;
import com.ralrazo.storm.controller.activity.tab1.adapter.CombneMessageHolder;
import com.ralrazo.storm.entity.http.HttpCombMessageBeanVo;
import com.ralrazo.storm.entity.http.HttpCombMessageHeaderVo;
import com.ralrazo.storm.entity.http.HttpCombMessageVo;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.HttpCombMessageInterface;
import com.ralrazo.storm.manager.http.interfaces.HttpMessageCountInterface;
import com.ralrazo.storm.widget.XExpandableListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.find.FindMyCommunityMessageActivity;
import com.obvirex.xrzgp.activity.fnuser.DynamicFragmentActivity;
import com.obvirex.xrzgp.activity.message.SystmessageFragmentActivity;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.model.message.MessageCountModel;

import java.util.List;

/**
 * 消息中心：上方是系统消息、牛人动态、社区消息三个入口（带未读数，system/message/count.json），
 * 下方是按日期分组的组合消息（system/message/list.json，每页 25 条，可下拉刷新、上拉加载）。
 */
public class CombineMessageMenuActivity extends ZCNetTempActivity implements
        XExpandableListView.IXListViewListener, View.OnClickListener,
        CombneMessageHolder.OnCombneMessageClickListener {

    public static final int REQUEST_PULLREFRESH = 101;
    public static final int REQUEST_PULLLOAD = 102;
    public static final int REQUEST_COUNT = 105;

    /** 每页条数，与接口的 limit 一致 */
    private static final int PAGE_LIMIT = 25;

    private XExpandableListView listView;
    private CombineMessageAdapter adapter;

    private TextView tv_num1, tv_num2, tv_num3;
    private TextView tv_comb_count;
    private View tv_comb_empty;

    private ConfigManager configManager;

    /** 已加载到的页码 */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combine_message_menu_layout);
        configManager = new ConfigManager(this);
        initActionBar();
        setupCanvas();

        loadRequestWithCache();
        sendRequest(REQUEST_INIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从各消息页回来时刷新未读数
        sendRequest(REQUEST_COUNT);
    }

    private void initActionBar() {
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_title().setText("消息中心");
    }

    private void setupCanvas() {
        listView = (XExpandableListView) findViewById(R.id.eListView);
        View header = LayoutInflater.from(this).inflate(R.layout.listview_combine_message_menu_header, null);
        listView.addHeaderView(header);

        View frame1 = header.findViewById(R.id.frame_fixed_list1);
        View frame2 = header.findViewById(R.id.frame_fixed_list2);
        View frame3 = header.findViewById(R.id.frame_fixed_list3);
        tv_num1 = setupFixedList(frame1, "系统消息", "重要通知不错过");
        tv_num2 = setupFixedList(frame2, "牛人动态", "关注的牛人在做什么");
        tv_num3 = setupFixedList(frame3, "社区消息", "回复我的、@我的、活动通知");
        tv_comb_count = (TextView) header.findViewById(R.id.tv_comb_count);
        tv_comb_count.setVisibility(View.INVISIBLE);
        tv_comb_empty = header.findViewById(R.id.tv_comb_empty);
        tv_comb_empty.setVisibility(View.GONE);

        adapter = new CombineMessageAdapter(this);
        adapter.setOnCombneMessageClickListener(this);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 分组一直展开，不能收起
                return true;
            }
        });
    }

    private TextView setupFixedList(View frame, String title, String desc) {
        ((TextView) frame.findViewById(R.id.tv_desc)).setText(title);
        ((TextView) frame.findViewById(R.id.tv_desc_1)).setText(desc);
        TextView tv_num = (TextView) frame.findViewById(R.id.tv_msg_count);
        tv_num.setVisibility(View.INVISIBLE);
        frame.setOnClickListener(this);
        return tv_num;
    }

    private void updatePoint(TextView tv_num, long number) {
        if (number > 0) {
            tv_num.setText(number > 99 ? "99+" : "" + number);
            tv_num.setVisibility(View.VISIBLE);
        } else {
            tv_num.setVisibility(View.INVISIBLE);
        }
    }

    private void expandAllGroup() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * 一页里的消息条数
     */
    private int getMessageCount(List<HttpCombMessageHeaderVo> data) {
        int count = 0;
        if (data != null) {
            for (HttpCombMessageHeaderVo vo : data) {
                if (vo.getMessages() != null) {
                    count += vo.getMessages().size();
                }
            }
        }
        return count;
    }

    @Override
    protected ZCBaseHttp buildHttpRequest(int requestCode) {
        if (requestCode == REQUEST_COUNT) {
            return new HttpMessageCountInterface(this);
        } else if (requestCode == REQUEST_PULLLOAD) {
            return new HttpCombMessageInterface(this, pageNum + 1);
        }
        return new HttpCombMessageInterface(this, 1);
    }

    @Override
    protected void requestResult(int requestCode, int errorCode, ZCBaseHttp requestData) {
        if (requestCode == REQUEST_COUNT) {
            if (errorCode == 0) {
                MessageCountModel count = (MessageCountModel) requestData.getResponseData();
                updatePoint(tv_num1, count.getSystemMsgCount());
                updatePoint(tv_num2, count.getFnuserMsgCount());
                updatePoint(tv_num3, count.getMyReplyMsgCount() + count.getActivityMsgCount());
                updatePoint(tv_comb_count, count.getPortfolioMsgCount());
            }
            return;
        }

        // 缓存为空
        if (errorCode == ZCBaseHttp.HTTPCACHE_NONECACHE) {
            return;
        }
        if (errorCode == 0 || errorCode == ZCBaseHttp.HTTP_RESPONSE_NONEWDATA) {
            HttpCombMessageVo data = ((HttpCombMessageInterface) requestData).getResponseData();
            if (requestCode == REQUEST_PULLLOAD) {
                adapter.setData(data.getData());
                pageNum++;
            } else {
                adapter.resetData(data.getData());
                pageNum = 1;
            }
            expandAllGroup();
            adapter.notifyDataSetChanged();

            if (requestCode != REQUEST_LOADCACHE) {
                // 不足一页说明没有更多了
                if (getMessageCount(data.getData()) < PAGE_LIMIT) {
                    listView.setFooterState(XExpandableListView.FOOTERSTATE_NOMORE);
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setFooterState(XExpandableListView.FOOTERSTATE_NORMAL);
                    listView.setPullLoadEnable(true);
                }
            }
        } else if (requestCode != REQUEST_LOADCACHE) {
            if (adapter.getGroupCount() == 0) {
                loadingLayout.getOffline_xrz_lay();
                return;
            }
            showToast("网络异常");
        }
        if (requestCode != REQUEST_LOADCACHE) {
            tv_comb_empty.setVisibility(adapter.getGroupCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void startLoading(int requestCode) {
        // 组合消息为空时才显示整页加载
        if (requestCode == REQUEST_INIT && adapter.getGroupCount() == 0) {
            loadingLayout.getLoading_xrz_lay();
        }
    }

    @Override
    protected void endLoading(int requestCode) {
        if (requestCode != REQUEST_COUNT) {
            loadingLayout.setGoneView();
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        sendRequest(REQUEST_PULLREFRESH);
        sendRequest(REQUEST_COUNT);
    }

    @Override
    public void onLoadMore() {
        sendRequest(REQUEST_PULLLOAD);
    }

    @Override
    public void onCombneMessageClick(View view, HttpCombMessageBeanVo data) {
        // 记为已读，持有者随后把这一行画成已读
        if (!data.isReaded()) {
            configManager.setReadedMessage(ConfigManager.KEY_READED_COMBMESSGAGE, "" + data.getId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.frame_fixed_list1:
            startActivity(new Intent(this, SystmessageFragmentActivity.class));
            break;
        case R.id.frame_fixed_list2:
            startActivity(new Intent(this, DynamicFragmentActivity.class));
            break;
        case R.id.frame_fixed_list3:
            startActivity(new Intent(this, FindMyCommunityMessageActivity.class));
            break;
        default:
            break;
        }
    }
}
