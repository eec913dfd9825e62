/*
 * Shows two paged trade-history lists, deals (成交) and entrusts (委托), in one XListView by swapping
 * between two adapters, with isShowDeal recording which one is bound. Tab clicks, pull-to-refresh,
 * load-more, the filter button and the empty view all branch on that flag. Each load posts a
 * request through loadingLayout, built from the active adapter's date range and period choice plus
 * a paging marker: an empty string asks for the first page, otherwise the adapter's position
 * string continues the list. A successful response replaces or appends the adapter's rows, and a
 * page shorter than 25 items marks that list's last page and turns pull-to-load off. The filter
 * activity returns a date range and period, which are written into both adapters before the
 * visible list reloads.
 */
package com.obvirex.xrzgp.fragment.trading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.ZCXrzLoadingLayout.EnumLoadingStyle;
import com.obvirex.xrzgp.activity.trading.TradingChooseDateFragmentActivity;
import com.obvirex.xrzgp.adapter.trading.DealHistoryAdapter;
import com.obvirex.xrzgp.adapter.trading.EntrustHistoryAdapter;
import com.obvirex.xrzgp.fragment.ZCXrzBaseFragment;
import com.obvirex.xrzgp.model.trading.DealStockModel;
import com.obvirex.xrzgp.model.trading.EntrustStockModel;
import com.obvirex.xrzgp.request.trading.DealHistoryRequest;
import com.obvirex.xrzgp.request.trading.EntrustHistoryRequest;
import com.obvirex.xrzgp.response.trading.DealHistoryResponse;
import com.obvirex.xrzgp.response.trading.EntrustHistoryResponse;
import com.obvirex.xrzgp.response.trading.TradingResponseHandler;
import com.obvirex.xrzgp.view.TabBottomLayout;
import com.obvirex.xrzgp.view.TabTopActionBarLayout;

import java.util.List;

/**
 * 交易查询界面
 */
public class TradingSeacherFragment extends ZCXrzBaseFragment implements View.OnClickListener, TabBottomLayout.OnTabClickListener, XListView.IXListViewListener {

    private TabTopActionBarLayout tabTopLayout;

    private XListView xListView;

    private DealHistoryAdapter dealHistoryAdapter;
    private EntrustHistoryAdapter entrustHistoryAdapter;

    /**
     * True while dealHistoryAdapter is bound to xListView, false while entrustHistoryAdapter is
     * bound; every branch that picks a list reads it.
     */
    private boolean isShowDeal = true;
    // 是否到底成交列表最后一屏
    private boolean isDealLastPager = false;
    // 是否到底委托列表最后一屏
    private boolean isEntrustLastPager = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trading_equity_layout, null);
        xListView = (XListView) view.findViewById(R.id.xListView);
        xListView.setXListViewListener(this);

        // 实例化
        dealHistoryAdapter = new DealHistoryAdapter(getActivity(), inflater);
        // The deal adapter is bound first to match isShowDeal's default of true; the entrust
        // adapter is created now but only attached when its tab is chosen.
        xListView.setAdapter(dealHistoryAdapter);

        entrustHistoryAdapter = new EntrustHistoryAdapter(getActivity(), inflater);

        // The first load asks for the first page of deals (isClear true) with the full loading
        // animation.
        loadDealHistory(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM, true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void activityCallBack() {
        initActionBar();
        initLoadingLayout();
        // Rebuilds the action bar and re-selects the current tab, which reloads the visible list
        // and refreshes the empty view.
        onTabClick(isShowDeal ? 0 : 1, null, null);

    }

    @Override
    public void initActionBar() {
        if (actionBarLayout != null) {
            // 返回
            actionBarLayout.getActionbar_back_layout();
            // 右侧文字
            actionBarLayout.getActionbar_right_tv().setText("筛选");
            actionBarLayout.getActionbar_right_tv().setOnClickListener(this);
            // These params centre the tab strip and let it fill the action bar's height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            // tab布局
            if (tabTopLayout == null) {
                tabTopLayout = new TabTopActionBarLayout(getActivity());
                tabTopLayout.getXrz_tab_1().setText("成交");
                tabTopLayout.getXrz_tab_2().setText("委托");
                tabTopLayout.setOnTabClickListener(this);
            }
            // Clearing the container first detaches the reused tab strip, so it has no parent when
            // it is added again and is never shown twice.
            actionBarLayout.getActionbar_custom_layout().removeAllViews();
            actionBarLayout.getActionbar_custom_layout().addView(tabTopLayout, params);
        }
    }

    @Override
    public void initLoadingLayout() {
        if (loadingLayout != null) {
            // Defaults to true, so a null adapter or null list counts as having data; only a
            // non-null list of size 0 shows the empty state.
            boolean isHasData = true;
            if (isShowDeal) {
                loadingLayout.getTv_nodata().setText("成交记录为空");
                if (dealHistoryAdapter != null && dealHistoryAdapter.getList() != null && dealHistoryAdapter.getList().size() <= 0) {
                    isHasData = false;
                }
            } else {
                loadingLayout.getTv_nodata().setText("委托记录为空");
                if (entrustHistoryAdapter != null && entrustHistoryAdapter.getList() != null && entrustHistoryAdapter.getList().size() <= 0) {
                    isHasData = false;
                }
            }
            if (isHasData) {
                loadingLayout.setGoneView();
            } else {
                // For an empty list, the no-data layout is used when a network is available and
                // the offline layout when it is not.
                if (NetworkHttpUtils.isNetworkAvailable(getActivity(), false)) {
                    loadingLayout.getNodata_layout();
                } else {
                    loadingLayout.getOffline_xrz_lay();
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_right_tv:
                // 筛选
                Intent intent_chooseDate = new Intent(getActivity(), TradingChooseDateFragmentActivity.class);
                // Passes the visible list's current filter so the date chooser opens with it
                // pre-set; the result comes back to onActivityResult with request code 1.
                if (isShowDeal) {
                    intent_chooseDate.putExtra("key_dateStart", dealHistoryAdapter.getDateStart());
                    intent_chooseDate.putExtra("key_dateEnd", dealHistoryAdapter.getDateEnd());
                    intent_chooseDate.putExtra("key_type", dealHistoryAdapter.getChooseWhich());
                } else {
                    intent_chooseDate.putExtra("key_dateStart", entrustHistoryAdapter.getDateStart());
                    intent_chooseDate.putExtra("key_dateEnd", entrustHistoryAdapter.getDateEnd());
                    intent_chooseDate.putExtra("key_type", entrustHistoryAdapter.getChooseWhich());
                }
                startActivityForResult(intent_chooseDate, 1);
                break;
        }
    }

    @Override
    public void onTabClick(int position, View currenView, View nextView) {
        // Switching to a list that already has rows uses the dialog style; an empty target list
        // (size 0) gets the full animation instead.
        EnumLoadingStyle style = EnumLoadingStyle.SHOW_DIALOG;
        if (position == 0) {
            //  成交
            if (!isShowDeal) {
                // The adapter is swapped only when the tab actually changes; re-selecting the same
                // tab keeps it but still reloads.
                xListView.setAdapter(dealHistoryAdapter);
                isShowDeal = true;
            }
            if (dealHistoryAdapter.getList() != null && dealHistoryAdapter.getList().size() <= 0) {
                style = EnumLoadingStyle.SHOW_ANIM;
            }
            // Copies the other list's filter before loading, so both tabs query the same range;
            // for example a "month" choice made while on entrusts carries over to deals.
            dealHistoryAdapter.setParams(entrustHistoryAdapter.getDateStart(), entrustHistoryAdapter.getDateEnd(), entrustHistoryAdapter.getChooseWhich());
            loadDealHistory(style, true);
        } else if (position == 1) {
            // 委托
            if (isShowDeal) {
                xListView.setAdapter(entrustHistoryAdapter);
                isShowDeal = false;
            }
            if (entrustHistoryAdapter.getList() != null && entrustHistoryAdapter.getList().size() <= 0) {
                style = EnumLoadingStyle.SHOW_ANIM;
            }
            entrustHistoryAdapter.setParams(dealHistoryAdapter.getDateStart(), dealHistoryAdapter.getDateEnd(), dealHistoryAdapter.getChooseWhich());
            getEntrust(style, true);
        }
        // Runs right after the request is posted, so the empty view reflects the list's contents
        // at switch time, before the reply arrives.
        initLoadingLayout();
    }

    /**
     * 成交
     *
     * @param showLoadingView 是否显示菊花
     * @param isClear         true 刷新 false 加载更多
     */
    private void loadDealHistory(EnumLoadingStyle showLoadingView, final boolean isClear) {
        // The request carries the start and end dates, the period string from getDateContent and
        // the paging marker; isClear true sends an empty marker for the first page.
        loadingLayout.post(showLoadingView, new DealHistoryRequest(getActivity(), dealHistoryAdapter.getDateStart(), dealHistoryAdapter.getDateEnd(), getDateContent(dealHistoryAdapter.getChooseWhich()), isClear ? "" : dealHistoryAdapter.getPositionStr()), new TradingResponseHandler<DealHistoryRequest>(getActivity(), System.currentTimeMillis()) {

            @Override
            public void onFinish(DealHistoryRequest baseRequest) {
                super.onFinish(baseRequest);
                // Both pull indicators are stopped, whichever gesture started the request.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }

            // A failed request leaves the rows and the paging flag as they were.
            @Override
            public void onFailure(DealHistoryRequest baseRequest) {

            }

            @Override
            public void onSuccess(DealHistoryRequest baseRequest) {
                if (baseRequest == null || baseRequest.getResponseData() == null) {
                    return;
                }
                DealHistoryResponse response = baseRequest.getResponseData();
                // The paging flag is set from this page's size before any rows change.
                setRealLastPager(response == null ? null : response.getDeals());
                if (isClear) {
                    // A refresh clears the rows first so the reply replaces them; load-more skips
                    // this and appends.
                    dealHistoryAdapter.getList().clear();
                }
                if (response.getDeals() != null && response.getDeals().size() > 0) {
                    dealHistoryAdapter.getList().addAll(response.getDeals());
                } else {
                    // An empty first page shows the empty state; an empty load-more page keeps the
                    // rows already shown.
                    if (isClear) {
                        initLoadingLayout();
                    }
                }
                dealHistoryAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置最后一页
     *
     * @param list
     */
    private void setRealLastPager(List<DealStockModel> list) {
        // 25 items or more means more may follow: 25 keeps load-more on, while 12 or a null list
        // marks the last page.
        if (list != null && list.size() >= 25) {
            isDealLastPager = false;
        } else {
            isDealLastPager = true;
        }
        // xListView is shared, so pull-to-load follows whichever list loaded last.
        xListView.setPullLoadEnable(!isDealLastPager);
    }

    /**
     * 委托
     *
     * @param enumLoadingStyle 是否显示菊花
     * @param isClear          true 刷新 false 加载更多
     */
    private void getEntrust(EnumLoadingStyle enumLoadingStyle, final boolean isClear) {
        // Works like loadDealHistory, but for the entrust adapter and its own position marker.
        loadingLayout.post(enumLoadingStyle, new EntrustHistoryRequest(getActivity(), entrustHistoryAdapter.getDateStart(), entrustHistoryAdapter.getDateEnd(), getDateContent(entrustHistoryAdapter.getChooseWhich()), isClear ? "" : entrustHistoryAdapter.getPositionStr()), new TradingResponseHandler<EntrustHistoryRequest>(getActivity(), System.currentTimeMillis()) {

            @Override
            public void onFinish(EntrustHistoryRequest baseRequest) {
                super.onFinish(baseRequest);
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }

            @Override
            public void onFailure(EntrustHistoryRequest baseRequest) {

            }

            @Override
            public void onSuccess(EntrustHistoryRequest baseRequest) {
                if (baseRequest == null || baseRequest.getResponseData() == null) {
                    return;
                }
                EntrustHistoryResponse response = baseRequest.getResponseData();
                // Updates isEntrustLastPager before the list changes, by the same 25-item rule.
                setEntrustLastPager(response == null ? null : response.getEntrusts());
                if (isClear) {
                    // A refresh replaces the entrust rows; load-more appends to them.
                    entrustHistoryAdapter.getList().clear();
                }
                if (response.getEntrusts() != null && response.getEntrusts().size() > 0) {
                    entrustHistoryAdapter.getList().addAll(response.getEntrusts());
                } else {
                    // Only an empty first page shows the empty state.
                    if (isClear) {
                        initLoadingLayout();
                    }
                }
                entrustHistoryAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置最后一页
     *
     * @param list
     */
    private void setEntrustLastPager(List<EntrustStockModel> list) {
        // Same rule as the deal list: a page of fewer than 25 entrusts, or null, ends paging.
        if (list != null && list.size() >= 25) {
            isEntrustLastPager = false;
        } else {
            isEntrustLastPager = true;
        }
        xListView.setPullLoadEnable(!isEntrustLastPager);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the first page of whichever list is visible, with the toast
        // loading style.
        if (isShowDeal) {
            loadDealHistory(EnumLoadingStyle.SHOW_TOAST, true);
        } else {
            getEntrust(EnumLoadingStyle.SHOW_TOAST, true);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more does nothing once the visible list hit its last page, for example after a page
        // of 10 rows.
        if (isShowDeal) {
            if (!isDealLastPager) {
                loadDealHistory(EnumLoadingStyle.SHOW_TOAST, false);
            }
        } else {
            if (!isEntrustLastPager) {
                getEntrust(EnumLoadingStyle.SHOW_TOAST, false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("TradingSeacherFragment onActivityResult---0");
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("TradingSeacherFragment onActivityResult---1");
        // Only an OK result carrying data changes the filter; a cancelled chooser leaves both
        // lists as they were.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dateStart = data.getStringExtra("key_dateStart");
            String dateEnd = data.getStringExtra("key_dateEnd");
            // A missing type defaults to 0, which getDateContent maps to "today".
            int chooseWhich = data.getIntExtra("key_type", 0);
            // Both adapters get the same filter, so switching tabs keeps the chosen range.
            dealHistoryAdapter.setParams(dateStart, dateEnd, chooseWhich);
            entrustHistoryAdapter.setParams(dateStart, dateEnd, chooseWhich);
            if (isShowDeal) {
                loadDealHistory(EnumLoadingStyle.SHOW_ANIM, true);
            } else {
                getEntrust(EnumLoadingStyle.SHOW_ANIM, true);
            }
        }
    }

    /**
     * Maps the period choice to the request value: 0 gives "today", 1 "week", 2 "month", and any
     * other value, such as 3, an empty string.
     */
    private String getDateContent(int which) {
        return which == 0 ? "today" : which == 1 ? "week" : which == 2 ? "month" : "";
    }

}
