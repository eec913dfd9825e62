/*
 * A stock picker for trading screens. It shows two tabs, the search history and the account's
 * holdings, and swaps them for search results whenever the action-bar edit box holds non-blank
 * text. Holdings are fetched page by page into stockequityList, and that shared cache is copied
 * into the one adapter only while the holdings tab is visible. A search reply is shown only if its
 * query still equals the current edit text. isLastPager, set from each page's size, decides
 * whether pull-to-load-more is offered.
 */
package com.obvirex.xrzgp.activity.trading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrazo.storm.manager.util.AppInfoUtils;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.adapter.trading.TradingStockSeacherAdapter;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.model.trading.TradingStockModel;
import com.obvirex.xrzgp.request.trading.AccountBalanceRequest;
import com.obvirex.xrzgp.request.trading.EquityStockRequest;
import com.obvirex.xrzgp.request.trading.TradingStockSeacherRequest;
import com.obvirex.xrzgp.response.trading.AccountBalanceResponse;
import com.obvirex.xrzgp.response.trading.EquityStockResponse;
import com.obvirex.xrzgp.response.trading.TradingResponseHandler;
import com.obvirex.xrzgp.response.trading.TradingStockSeacherResponse;
import com.obvirex.xrzgp.view.SearcherEditLayout;
import com.obvirex.xrzgp.view.TabBottomLayout;
import com.obvirex.xrzgp.view.TabTopLayout;

import java.util.ArrayList;
import java.util.List;

/** 
 * 作用: 股票的搜索
*/

public class TradingStockSeacherFragmentActivity extends TradingBaseFragmentActivity implements View.OnClickListener,TabBottomLayout.OnTabClickListener ,XListView.IXListViewListener{
    private TabTopLayout tabTopLayout;
    private XListView xListView;
    private int onTabPosition = 0;

    private SearcherEditLayout seacherEidtLayout;
    private TradingStockSeacherAdapter tradingStockSeacherAdapter;
    /**
     * Read from the "key_type" intent extra (default true) and used by initView to choose the
     * starting tab.
     */
    private boolean isFromBuy = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_stock_seacher_layout);
        initParams();
        initActionBar();
        initLoadingView();
        initView();
    }

    /**
     * Must run before initView, which branches on isFromBuy.
     */
    private void initParams(){
        isFromBuy = getIntent().getBooleanExtra("key_type",true);
    }

    /**
     * Runs twice. From onCreate, backWidth is still -1, so the else branch creates the edit layout
     * and attaches the listener without adding it to any view. From onWindowFocusChanged, once the
     * back button has been measured, the layout is added.
     */
    public void initActionBar(){
        actionBarLayout.getActionbar_back_layout();
        // The edit layout fills the custom action-bar area, shifted right by the back button's
        // width so it does not cover that button.
        if (backWidth > 0){
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1,-1);
            layoutParams.leftMargin = backWidth;

            // Reuses the instance built during onCreate, so the listener attached there stays in
            // effect.
            if (seacherEidtLayout == null){
                seacherEidtLayout = new SearcherEditLayout(this);
            }
            actionBarLayout.getActionbar_custom_layout().addView(seacherEidtLayout,layoutParams);
        }else {
            seacherEidtLayout = new SearcherEditLayout(this);
            seacherEidtLayout.setOnSearcherLayoutListener(onSearcherLayoutListener);
        }
    }

    /**
     * 加载的样式
     */
    private void initLoadingView(){
        loadingLayout.getTv_loading().setText(getResources().getString(R.string.loading_info_txt2));
        loadingLayout.getTv_nodata().setText(getResources().getString(R.string.search_nonestr));
        loadingLayout.getImg_nodata().setBackgroundResource(R.drawable.icon_search);
    }

    private SearcherEditLayout.OnSearcherLayoutListener onSearcherLayoutListener = new SearcherEditLayout.OnSearcherLayoutListener() {
        @Override
        public void onClick(View v) {
            v.getId();
        }

        @Override
        public void onEditorAction(String editStr) {

        }

        @Override
        public void afterTextChanged(String editStr) {
            // Whitespace-only text counts as empty; for example, "  " brings the tabs back.
            boolean isSeacherView = (editStr != null && editStr.trim().length() > 0) ?
                    true : false;
            setSeacherView(isSeacherView);
        }
    };

    /**
     * In search mode, the tabs are hidden and the list is emptied before the request goes out, so
     * old rows are not shown while it loads. Otherwise the current tab's content is restored:
     * history with no pulling, or the cached holdings with refresh enabled and load-more enabled
     * only if more pages remain.
     */
    private void setSeacherView(boolean isSeacherView){
        if (isSeacherView){//搜索
            tabTopLayout.setVisibility(View.GONE);
            tradingStockSeacherAdapter.getList().clear();
            tradingStockSeacherAdapter.notifyDataSetChanged();
            getStockSeacherData();
            setXListViewEnablePull(false,false);
        }else {
            loadingLayout.setGoneView();
            tabTopLayout.setVisibility(View.VISIBLE);
            if (onTabPosition == 0){
                setXListViewEnablePull(false,false);
                tradingStockSeacherAdapter.showHistoryList();



            }else {
                setXListViewEnablePull(true,!isLastPager);
                tradingStockSeacherAdapter.getList().clear();
                // Restores from the cache instead of requesting holdings again.
                tradingStockSeacherAdapter.getList().addAll(stockequityList);
                tradingStockSeacherAdapter.notifyDataSetChanged();


            }
        }
    }

    /**
     * -1 means not measured yet; after the first focus change it holds a width of 0 or more, so
     * the measure-and-add block runs only once.
     */
    private int backWidth = -1;
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // Measured widths are read here rather than in onCreate because views have no measured
        // size before their first layout pass.
        if (backWidth <= -1){
            if (AppInfoUtils.isActivityShowHome(this)){
                backWidth = actionBarLayout.getActionbar_back_home_layout().getMeasuredWidth();

            }else {
                backWidth = actionBarLayout.getActionbar_back_layout().getMeasuredWidth();

            }
            initActionBar();
        }
    }

    private void getStockSeacherData(){
        // Each text change can start a request, so replies may come back out of order. For
        // example, after typing "60" then "600", a late reply for "60" fails the equals check and
        // is dropped.
        loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM,new TradingStockSeacherRequest(this,seacherEidtLayout.getEditViewStr()),new ZCBaseHttpResponseHandler<TradingStockSeacherRequest>(System.currentTimeMillis()){
            @Override
            public void onSuccess(TradingStockSeacherRequest baseRequest) {
                super.onSuccess(baseRequest);
                if (baseRequest == null || StringUtil.isNullOrEmpty(baseRequest.getQuery()) || StringUtil.isNullOrEmpty(seacherEidtLayout.getEditViewStr()) || !baseRequest.getQuery().equals(seacherEidtLayout.getEditViewStr())){
                    return;
                }
                TradingStockSeacherResponse stockSeacherResponse = baseRequest.getResponseData();
                // The list is cleared before data is added, so a null or empty result leaves the
                // list empty.
                tradingStockSeacherAdapter.getList().clear();
                if (stockSeacherResponse != null && stockSeacherResponse.getData() != null && stockSeacherResponse.getData().size() > 0){
                    tradingStockSeacherAdapter.getList().addAll(stockSeacherResponse.getData());
                }
                tradingStockSeacherAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView(){
        tabTopLayout = (TabTopLayout) this.findViewById(R.id.tabTopLayout);
        tabTopLayout.getView().setBackgroundResource(R.drawable.shape_corner_red_def);
        tabTopLayout.getXrz_tab_1().setText("历史记录");
        tabTopLayout.getXrz_tab_2().setText("我的持仓");

        tabTopLayout.setOnTabClickListener(this);

        xListView = (XListView) this.findViewById(R.id.xListView);
        xListView.setXListViewListener(this);

        tradingStockSeacherAdapter = new TradingStockSeacherAdapter(this,LayoutInflater.from(this));

        // Pulling stays off until the first holdings page arrives; setLastPager then turns
        // load-more on if needed.
        setXListViewEnablePull(false,false);
        // Coming from buy starts on the history tab and loads holdings with no animation.
        // Otherwise the holdings tab is selected and loaded with the animation. Both paths clear
        // the cache first.
        if (isFromBuy){

            tradingStockSeacherAdapter.showHistoryList();
            onTabPosition = 0;
            getEquityDataFirst(false,true);
        }else {
            // Selects the second tab on screen; onTabPosition is then set explicitly on the next
            // line.
            tabTopLayout.onClick(tabTopLayout.getXrz_tab_2());
            onTabPosition = 1;
            getEquityDataFirst(true,true);
        }
        xListView.setAdapter(tradingStockSeacherAdapter);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onTabClick(int position, View currenView, View nextView) {
        LogUtil.i("TradingBankFragmentActivity  onTabClick  position:"+position);
        this.onTabPosition = position;
        if (position == 0){//历史记录

            tradingStockSeacherAdapter.showHistoryList();
            setXListViewEnablePull(false,false);

        }else if (position == 1){//我的持仓
            setXListViewEnablePull(true,!isLastPager);
            setStockequityList();
        }
    }

    /**
     * 设置下拉刷新和上拉加载是否可用
     */
    private void setXListViewEnablePull(boolean isEnablePullRefresh,boolean isEnablePullMore){
        xListView.setPullRefreshEnable(isEnablePullRefresh);
        xListView.setPullLoadEnable(isEnablePullMore);
    }

    /**
     * Holdings pages gathered by getEquityDataFirst and getEquityDataMore. They are copied into
     * the adapter only through setStockequityList, so search results are never overwritten.
     */
    private List<TradingStockModel> stockequityList = new ArrayList<>();
    /**
     * 获取持仓数据
     */
    private void getEquityDataFirst(boolean isShowAnim, final boolean isClear){
        loadingLayout.post(isShowAnim ? ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM : ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, new AccountBalanceRequest(this), new ZCBaseHttpResponseHandler<AccountBalanceRequest>(-1L) {
            @Override
            public void onFinish(AccountBalanceRequest baseRequest) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }

            @Override
            public void onSuccess(AccountBalanceRequest baseRequest) {
                AccountBalanceResponse responseData = baseRequest.getResponseData();
                if (responseData != null && responseData.getCode().intValue() == 0){
                    if (isClear){
                        stockequityList.clear();
                    }
                    // The page-size check uses the newly received page, not the accumulated cache.
                    setLastPager(responseData.getStocks());
                    if (responseData.getStocks() != null && responseData.getStocks().size() > 0){
                        stockequityList.addAll(responseData.getStocks());
                    }

                    setStockequityList();
                }
            }

        });
    }

    /**
     * 设置显示的持仓数据
     */
    private void setStockequityList(){
        if (isShowEquityStockList()){
            tradingStockSeacherAdapter.getList().clear();
            tradingStockSeacherAdapter.getList().addAll(stockequityList);
            tradingStockSeacherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断   是否显示持仓数据列表
     */
    private boolean isShowEquityStockList(){
        // Tabs are hidden during a search, so holdings show only when tab 1 is selected and the
        // tabs are visible.
        return onTabPosition == 1 && tabTopLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 上啦加载持仓数据
     */
    private void getEquityDataMore(){
        // Appends the next page without clearing the cache. The adapter's getPositionStr value is
        // passed to EquityStockRequest.
        if (isLastPager || !isShowEquityStockList()){//是否是 最后一页数据 如果是就不继续加载数据
            return;
        }
        loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, new EquityStockRequest(this,tradingStockSeacherAdapter.getPositionStr()), new TradingResponseHandler<EquityStockRequest>(this,System.currentTimeMillis()) {

            @Override
            public void onFinish(EquityStockRequest baseRequest) {
                super.onFinish(baseRequest);
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }

            @Override
            public void onSuccess(EquityStockRequest baseRequest) {
                EquityStockResponse responseData = baseRequest.getResponseData();
                if (responseData != null && responseData.getCode().intValue() == 0){
                    setLastPager(responseData.getStocks());
                    if (responseData.getStocks() != null && responseData.getStocks().size() > 0){
                        stockequityList.addAll(responseData.getStocks());
                    }

                    setStockequityList();
                }

            }

        });
    }

    /**
     * 设置是否是最后一页数据
     */
    private void setLastPager(List<TradingStockModel> stocks){
        // Page size 25. A page of 25 or more may have more after it: 25 enables load-more, while
        // 24 or null marks the last page. The list is only updated while holdings are shown;
        // otherwise setSeacherView or onTabClick applies the state later.
        if (stocks != null && stocks.size() >= 25){
            isLastPager = false;
        }else {
            isLastPager = true;
        }
        if (isShowEquityStockList()){
            xListView.setPullLoadEnable(!isLastPager);
        }
    }
    /**
     * Starts true, so load-more stays off until the first page has been counted.
     */
    private boolean isLastPager = true;//是否是 最后一页数据

    @Override
    public void onRefresh() {
        if (isShowEquityStockList()){
            // Reset before reloading so that setLastPager recomputes it from the new first page.
            isLastPager = false;
            getEquityDataFirst(false,true);
        }
    }

    @Override
    public void onLoadMore() {
        if (isShowEquityStockList()){
            getEquityDataMore();
        }
    }
}
