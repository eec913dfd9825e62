/*
 * Shows a stock page and lets the user step through an array of stocks passed in by the caller.
 * showStock resets every view for the stock at index from the passed-in values, then sends the
 * quote request and the first page of the selected tab. The quote answer fills data, from which
 * updateDetailView draws the prices, the target price and the portfolio rows; the news answer
 * fills or extends the list. buildHttpRequest remembers the last request object of each kind, so
 * requestResult can drop answers for a stock or tab the user has left. The add button keeps the
 * local watch list in step and goes through login when needed.
 */
package com.ralrazo.storm.controller.activity.common.stockdetail;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetTempActivity;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.stock_detail.HttpStockDetailInterface;
import com.ralrazo.storm.manager.http.interfaces.stock_detail.HttpStockDetailNewsInterface;
import com.ralrazo.storm.manager.http.interfaces.stock_detail.StockDetailBean;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.adapter.stock.PopStockTargetPriceAdapter;
import com.obvirex.xrzgp.adapter.stock.StockDetailNewsAdapter;
import com.obvirex.xrzgp.adapter.stock.StocksIndexCombinationAdapter;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.model.stock.CombAdjust;
import com.obvirex.xrzgp.model.stock.StockDetailNewsModel;
import com.obvirex.xrzgp.model.stock.StocksModel;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.view.BtnShowMoreLayout;
import com.obvirex.xrzgp.view.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股详情：行情数据（stock/finance.json）、持有该股的组合、组合中的目标价调整记录，以及新闻、公告、研报
 * 列表（stock/news.json、stock/announce.json、stock/report.json，上拉翻页）。
 * 由 "stockadjust"（HttpCombinationDetailStocksVo 数组）和 "index" 打开，可以在数组里的股票之间切换；
 * 另有 "id"（策略 id）、"combinationId"（组合 id）、"personal"、"key_is_from_search"、"key_show_home"。
 */
public class StockDetailActivity extends ZCNetTempActivity implements View.OnClickListener,
        XListView.IXListViewListener, TabLayout.OnTabClickLinster, BtnShowMoreLayout.OnShowOrHideViewListener {

    /**
     * This is pull-to-refresh of the quote; it builds the same request as REQUEST_INIT but does
     * not show the full-screen loading view.
     */
    public static final int REQUEST_DETAIL_REFRESH = 101;
    public static final int REQUEST_NEWS = 102;

    /**
     * This page name is passed to every request and to BusinessManager.
     */
    private static final String pageName = "stock_detail";

    /**
     * The stocks the user steps through with prev and next; initParams and the prev/next guards
     * keep index inside the array.
     */
    private HttpCombinationDetailStocksVo[] stocks;
    private int index;
    /**
     * Strategy and portfolio ids are sent with the quote request; each is -1 when not passed.
     */
    private int motifId;
    private int portfolioId;
    private boolean isPersonal;
    private boolean isFromSearch;
    private boolean isShowHome;

    /** 当前股票的行情，未取到时为 null */
    private StockDetailBean data;
    /** 1 新闻，2 公告，3 研报 */
    private int newsType = 1;
    /**
     * Page number last asked for; loadNews sets it before sending, and a failed later page winds
     * it back.
     */
    private int newsPageNum = 1;
    /**
     * Set when a first page fails, so the next successful quote answer retries that page.
     */
    private boolean isNewsLoadFailed;
    /** Only the answer to the request sent last counts, so a late answer for another stock is dropped. */
    private ZCBaseHttp lastDetailHttp;
    private ZCBaseHttp lastNewsHttp;

    private TextView tv_name, tv_code;
    private XListView listView;
    private TextView tv_price, tv_price_diff, tv_percent;
    private TextView tv_open, tv_close, tv_high, tv_low, tv_volume, tv_amount, tv_time;
    private View frame_target;
    private TextView tv_target_price, tv_target_operate;
    private View frame_portfolios;
    private LinearLayout ll_portfolios;
    private BtnShowMoreLayout btn_show_more;
    /**
     * Whether the portfolio rows are expanded; it is reset to collapsed whenever a new quote is
     * drawn.
     */
    private boolean isPortfoliosShowAll;
    private TabLayout tabLayout;
    private TextView tv_news_empty;
    private TextView tv_add;
    private View tv_prev, tv_next;
    private PopupWindow targetPricePopup;

    private StockDetailNewsAdapter newsAdapter;
    private StocksIndexCombinationAdapter combinationAdapter;
    private DbManager.StocksManager stocksManager;
    private BusinessManager businessManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parameters are checked before the layout is set, so a bad intent closes the screen
        // without drawing anything.
        if (!initParams()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_stock_detail_layout);
        stocksManager = DbManager.StocksManager.getInstance(this);
        businessManager = new BusinessManager(this, pageName);
        initActionBar();
        setupCanvas();
        showStock();
    }

    private boolean initParams() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return false;
        }
        // The array comes back typed as Parcelable[], so each element is cast into a new typed
        // array; a missing or empty array closes the screen.
        Parcelable[] array = extras.getParcelableArray("stockadjust");
        if (array == null || array.length == 0) {
            return false;
        }
        stocks = new HttpCombinationDetailStocksVo[array.length];
        for (int i = 0; i < array.length; i++) {
            stocks[i] = (HttpCombinationDetailStocksVo) array[i];
        }
        index = extras.getInt("index", 0);
        // An index outside the array, e.g. 5 for three stocks, falls back to the first stock.
        if (index < 0 || index >= stocks.length) {
            index = 0;
        }
        motifId = extras.getInt("id", -1);
        portfolioId = extras.getInt("combinationId", -1);
        isPersonal = extras.getBoolean("personal", false);
        isFromSearch = extras.getBoolean("key_is_from_search", false);
        isShowHome = extras.getBoolean("key_show_home", false);
        return true;
    }

    private void initActionBar() {
        // With key_show_home the bar gets back and home icons; otherwise it gets the plain back
        // layout.
        if (isShowHome) {
            actionBarLayout.getImg_back();
            actionBarLayout.getImg_home();
        } else {
            actionBarLayout.getActionbar_back_layout();
        }
        // The stock's name and code go in the action bar title and subtitle, so showStock rewrites
        // them on every switch.
        tv_name = actionBarLayout.getActionbar_title();
        tv_code = actionBarLayout.getActionbar_subtitle();
    }

    private void setupCanvas() {
        listView = (XListView) findViewById(R.id.listview);
        // The quote, target price, portfolios and tabs all live in one list header, so they scroll
        // together with the news rows.
        View header = LayoutInflater.from(this).inflate(R.layout.listview_stock_detail_header, null);
        listView.addHeaderView(header);

        tv_price = (TextView) header.findViewById(R.id.tv_price);
        tv_price_diff = (TextView) header.findViewById(R.id.tv_price_diff);
        tv_percent = (TextView) header.findViewById(R.id.tv_percent);
        tv_open = (TextView) header.findViewById(R.id.tv_open);
        tv_close = (TextView) header.findViewById(R.id.tv_close);
        tv_high = (TextView) header.findViewById(R.id.tv_high);
        tv_low = (TextView) header.findViewById(R.id.tv_low);
        tv_volume = (TextView) header.findViewById(R.id.tv_volume);
        tv_amount = (TextView) header.findViewById(R.id.tv_amount);
        tv_time = (TextView) header.findViewById(R.id.tv_time);

        frame_target = header.findViewById(R.id.frame_target);
        tv_target_price = (TextView) header.findViewById(R.id.tv_target_price);
        tv_target_operate = (TextView) header.findViewById(R.id.tv_target_operate);
        frame_target.setOnClickListener(this);

        frame_portfolios = header.findViewById(R.id.frame_portfolios);
        ll_portfolios = (LinearLayout) header.findViewById(R.id.ll_portfolios);
        btn_show_more = (BtnShowMoreLayout) header.findViewById(R.id.btn_show_more);
        btn_show_more.setOnShowOrHideViewListener(this);
        combinationAdapter = new StocksIndexCombinationAdapter(this);

        tabLayout = (TabLayout) header.findViewById(R.id.tabLayout);
        tabLayout.setOnTabClickLinster(this);
        tv_news_empty = (TextView) header.findViewById(R.id.tv_news_empty);

        newsAdapter = new StockDetailNewsAdapter(this, DbManager.ResIsReadManager.getInstance(this));
        newsAdapter.setLoaingType(newsType);
        listView.setAdapter(newsAdapter);
        // Load-more stays off until a news page arrives with rows.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        findViewById(R.id.frame_add).setOnClickListener(this);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_prev = findViewById(R.id.tv_prev);
        tv_next = findViewById(R.id.tv_next);
        tv_prev.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    private HttpCombinationDetailStocksVo currentStock() {
        return stocks[index];
    }

    /**
     * 显示数组中第 index 只股票：先用传进来的数据，再请求行情和当前栏目的第一页
     */
    private void showStock() {
        HttpCombinationDetailStocksVo vo = currentStock();
        // Clearing data makes startLoading show the full-screen loading view again, and makes a
        // failed quote show the offline view, as on a first load.
        data = null;
        tv_name.setText(vo.getName() == null ? "" : vo.getName());
        tv_code.setText(vo.getCode() == null ? "" : vo.getCode());
        // The price is drawn from the passed-in values, so the page is not empty while the quote
        // loads; a null suspend flag counts as trading.
        updatePriceView(vo.getPrice(), vo.getPriceDiff(), vo.getTodayPercent(),
                vo.getSuspend() != null && vo.getSuspend());
        tv_open.setText("--");
        tv_close.setText("--");
        tv_high.setText("--");
        tv_low.setText("--");
        tv_volume.setText("--");
        tv_amount.setText("--");
        tv_time.setText("");
        frame_target.setVisibility(View.GONE);
        frame_portfolios.setVisibility(View.GONE);

        // Prev and next appear only for more than one stock and are disabled at either end; e.g.
        // at index 0 of 3, only next is enabled.
        if (stocks.length > 1) {
            tv_prev.setVisibility(View.VISIBLE);
            tv_next.setVisibility(View.VISIBLE);
            tv_prev.setEnabled(index > 0);
            tv_next.setEnabled(index < stocks.length - 1);
        } else {
            tv_prev.setVisibility(View.GONE);
            tv_next.setVisibility(View.GONE);
        }
        updateAddView();

        // Rows of the previous stock are dropped at once, so they never show under the new name.
        newsAdapter.getData().clear();
        newsAdapter.notifyDataSetChanged();
        tv_news_empty.setVisibility(View.GONE);
        listView.setSelection(0);

        // Both requests go out together; each answer is checked against the last request object,
        // so their order of arrival does not matter.
        sendRequest(REQUEST_INIT);
        loadNews(1);
    }

    private void loadNews(int pageNum) {
        newsPageNum = pageNum;
        sendRequest(REQUEST_NEWS);
    }

    /**
     * Maps the tab number to the server request type; any value other than 2 or 3 means news.
     */
    private int getNewsRequestType() {
        if (newsType == 2) {
            return HttpStockDetailNewsInterface.REQUEST_TYPE_STOCK_DETAIL_ANNOUNCE;
        } else if (newsType == 3) {
            return HttpStockDetailNewsInterface.REQUEST_TYPE_STOCK_DETAIL_REPORT;
        }
        return HttpStockDetailNewsInterface.REQUEST_TYPE_STOCK_DETAIL_NEWS;
    }

    private String getNewsTypeName() {
        if (newsType == 2) {
            return "公告";
        } else if (newsType == 3) {
            return "研报";
        }
        return "新闻";
    }

    /**
     * 涨红跌绿，平盘灰色；停牌时涨跌显示为停牌
     */
    private void updatePriceView(Double price, Double priceDiff, Double todayPercent, boolean isSuspend) {
        int color;
        // Suspension, a missing change or a change of exactly zero all give grey; otherwise the
        // sign of priceDiff chooses red or green.
        if (isSuspend || priceDiff == null || priceDiff.doubleValue() == 0) {
            color = getResources().getColor(R.color.app_darkgray);
        } else if (priceDiff.doubleValue() > 0) {
            color = getResources().getColor(R.color.app_redcolor);
        } else {
            color = getResources().getColor(R.color.app_greencolor);
        }
        tv_price.setText(StringUtil.doubleTo2Count(price));
        tv_price.setTextColor(color);
        tv_price_diff.setTextColor(color);
        tv_percent.setTextColor(color);
        if (isSuspend) {
            tv_price_diff.setText("--");
            tv_percent.setText("停牌");
        } else {
            // Only rises get a "+" prefix; falls are shown as doubleTo2Count formats them.
            tv_price_diff.setText((priceDiff != null && priceDiff.doubleValue() > 0 ? "+" : "")
                    + StringUtil.doubleTo2Count(priceDiff));
            tv_percent.setText(StringUtil.changePercentWithSymbol(todayPercent));
        }
    }

    private void updateDetailView() {
        HttpCombinationDetailStocksVo vo = currentStock();
        // The server's name replaces the passed-in name only when it is non-empty.
        if (!StringUtil.isNullOrEmpty(data.getName())) {
            tv_name.setText(data.getName());
        }
        updatePriceView(data.getPrice(), data.getPriceDiff(), data.getTodayPercent(), data.getSuspend());
        tv_open.setText(StringUtil.doubleTo2Count(data.getOpenPrice()));
        tv_close.setText(StringUtil.doubleTo2Count(data.getClosePrice()));
        tv_high.setText(StringUtil.doubleTo2Count(data.getTopPrice()));
        tv_low.setText(StringUtil.doubleTo2Count(data.getLowPrice()));
        // Volume and amount arrive as text and show "--" when empty.
        tv_volume.setText(StringUtil.isNullOrEmpty(data.getVolume()) ? "--" : data.getVolume());
        tv_amount.setText(StringUtil.isNullOrEmpty(data.getAmount()) ? "--" : data.getAmount());
        tv_time.setText(data.getTime() == null ? "" : data.getTime());

        // 组合中的目标价：组合传来的目标价优先，否则取最近一次调整
        CombAdjust adjust = data.getAdjust();
        // The frame is shown only when there is at least one adjustment record, so get(0) below
        // cannot fail.
        if (adjust != null && adjust.getData() != null && adjust.getData().size() > 0) {
            frame_target.setVisibility(View.VISIBLE);
            if (vo.getTargetPrice() != null) {
                tv_target_price.setText(StringUtil.doubleTo2Count(vo.getTargetPrice()));
            } else {
                tv_target_price.setText(StringUtil.doubleTo2Count(adjust.getData().get(0).getTargetPrice()));
            }
            tv_target_operate.setText(adjust.getLatestTargetOperate() == null ? "" : adjust.getLatestTargetOperate());
        } else {
            frame_target.setVisibility(View.GONE);
        }

        // The adapter list is refilled from each new quote, so rows from the previous stock never
        // remain.
        combinationAdapter.getData().clear();
        if (data.getPortfolios() != null) {
            combinationAdapter.getData().addAll(data.getPortfolios());
        }
        if (combinationAdapter.getData().size() > 0) {
            frame_portfolios.setVisibility(View.VISIBLE);
            // A new quote always starts collapsed; resBtn is called only when the rows had been
            // expanded.
            if (isPortfoliosShowAll) {
                isPortfoliosShowAll = false;
                btn_show_more.resBtn();
            }
            combinationAdapter.setCollapse(true);
            // The show-more button appears only for more than four portfolios; e.g. five rows show
            // it and four do not.
            btn_show_more.setVisibility(combinationAdapter.getData().size() > 4 ? View.VISIBLE : View.GONE);
            drawPortfolios();
        } else {
            frame_portfolios.setVisibility(View.GONE);
        }
    }

    /**
     * 组合列表放在列表头里，逐行取出适配器的视图
     */
    private void drawPortfolios() {
        // Old rows are removed first, otherwise each redraw would add a second copy under the
        // first.
        ll_portfolios.removeAllViews();
        for (int i = 0; i < combinationAdapter.getCount(); i++) {
            ll_portfolios.addView(combinationAdapter.getView(i, null, ll_portfolios));
        }
    }

    @Override
    public void onShowOrHideView(boolean isShow) {
        // The flag is stored so updateDetailView knows to reset the button when the next quote
        // arrives.
        isPortfoliosShowAll = isShow;
        combinationAdapter.setCollapse(!isShow);
        drawPortfolios();
    }

    /**
     * 本地自选股里是否有这只股票
     */
    private boolean isAdded() {
        // Compares codes against every locally saved stock; a null code on the current stock never
        // matches.
        String code = currentStock().getCode();
        for (StocksModel model : stocksManager.queryAll()) {
            if (model.getCode() != null && model.getCode().equals(code)) {
                return true;
            }
        }
        return false;
    }

    private void updateAddView() {
        boolean isAdded = isAdded();
        tv_add.setText(isAdded ? "已自选" : "加自选");
        tv_add.setSelected(isAdded);
    }

    /**
     * Builds the watch-list entry from the fresh quote when there is one, else from the passed-in
     * values; the server name is used only if non-empty.
     */
    private StocksModel getStocksModel() {
        HttpCombinationDetailStocksVo vo = currentStock();
        StocksModel model = new StocksModel();
        model.setCode(vo.getCode());
        if (data != null) {
            model.setName(StringUtil.isNullOrEmpty(data.getName()) ? vo.getName() : data.getName());
            model.setPrice(data.getPrice());
            model.setTodayPercent(data.getTodayPercent());
            model.setPriceDiff(data.getPriceDiff());
            model.setSuspend(data.getSuspend());
        } else {
            model.setName(vo.getName());
            model.setPrice(vo.getPrice());
            model.setTodayPercent(vo.getTodayPercent());
            model.setPriceDiff(vo.getPriceDiff());
            model.setSuspend(vo.getSuspend());
        }
        model.setDotFlag(false);
        return model;
    }

    private void addOptional() {
        // After adding, the label is read back from the database rather than assumed.
        businessManager.addStockAndSync(getStocksModel());
        updateAddView();
        showToast("已加入自选");
    }

    /**
     * 目标价调整记录
     */
    private void showTargetPricePopup() {
        // Nothing opens until the quote has arrived with adjustment records.
        if (data == null || data.getAdjust() == null || data.getAdjust().getData() == null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pop_stock_target_price_layout, null);
        ListView lv = (ListView) view.findViewById(R.id.lv_target_price);
        PopStockTargetPriceAdapter adapter = new PopStockTargetPriceAdapter(this);
        adapter.getList().addAll(data.getAdjust().getData());
        lv.setAdapter(adapter);
        // A focusable popup with a background drawable and outside touch enabled is dismissed by a
        // touch outside it; it opens below the target frame.
        targetPricePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        targetPricePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        targetPricePopup.setOutsideTouchable(true);
        targetPricePopup.showAsDropDown(frame_target);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.frame_add:
            // The button toggles: a saved stock is removed at once, while adding needs a login;
            // without one, the login screen opens and onActivityResult completes the add.
            if (isAdded()) {
                businessManager.delStockAndSync(getStocksModel());
                updateAddView();
                showToast("已取消自选");
            } else if (BusinessManager.getUserIsLogin(this)) {
                addOptional();
            } else {
                // 登录后再添加
                IntentUtils.startActivityForResultLogin(this);
            }
            break;
        case R.id.tv_prev:
            // These guards match the enabled state of the buttons, so index never leaves the
            // array.
            if (index > 0) {
                index--;
                showStock();
            }
            break;
        case R.id.tv_next:
            if (index < stocks.length - 1) {
                index++;
                showStock();
            }
            break;
        case R.id.frame_target:
            showTargetPricePopup();
            break;
        default:
            break;
        }
    }

    @Override
    public void onTabClick(View v, int tag) {
        // Switching tab clears the rows and turns off load-more before page 1 of the new type is
        // requested; any answer still due for the old tab is dropped because lastNewsHttp is
        // replaced.
        newsType = tag;
        newsAdapter.setLoaingType(tag);
        newsAdapter.getData().clear();
        newsAdapter.notifyDataSetChanged();
        tv_news_empty.setVisibility(View.GONE);
        listView.setPullLoadEnable(false);
        loadNews(1);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads both the quote and page 1 of the current tab.
        sendRequest(REQUEST_DETAIL_REFRESH);
        loadNews(1);
    }

    @Override
    public void onLoadMore() {
        // E.g. after page 2, this asks for page 3; if that fails, onNewsResult winds newsPageNum
        // back to 2.
        loadNews(newsPageNum + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // After a successful login the stock is added, unless the watch list already holds it.
        if (requestCode == IntentUtils.REQUESTCODE_LOGIN
                && resultCode == IntentUtils.RESULTCODE_LOGIN_SUCESS) {
            if (!isAdded()) {
                addOptional();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the label when the page returns, since the watch list may have changed on
        // another screen; it is skipped while stocksManager is unset.
        if (stocksManager != null) {
            updateAddView();
        }
    }

    @Override
    protected void onDestroy() {
        // A popup that is still showing is dismissed before the activity goes away.
        if (targetPricePopup != null && targetPricePopup.isShowing()) {
            targetPricePopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected ZCBaseHttp buildHttpRequest(int requestCode) {
        // Any code other than REQUEST_NEWS builds the quote request, which serves both
        // REQUEST_INIT and REQUEST_DETAIL_REFRESH.
        HttpCombinationDetailStocksVo vo = currentStock();
        if (requestCode == REQUEST_NEWS) {
            lastNewsHttp = new HttpStockDetailNewsInterface(this, pageName, vo.getCode(), newsPageNum,
                    getNewsRequestType(), isFromSearch);
            return lastNewsHttp;
        }
        lastDetailHttp = new HttpStockDetailInterface(this, pageName, vo.getCode(), motifId, portfolioId,
                isPersonal, isFromSearch);
        return lastDetailHttp;
    }

    @Override
    protected void requestResult(int requestCode, int errorCode, ZCBaseHttp requestData) {
        if (requestCode == REQUEST_NEWS) {
            // Stale answers are discarded here, e.g. a news page that arrives after the user has
            // switched to the reports tab.
            if (requestData != lastNewsHttp) {
                return;
            }
            onNewsResult(errorCode, (HttpStockDetailNewsInterface) requestData);
            return;
        }
        // Likewise, a quote answer for a stock the user has stepped away from is ignored.
        if (requestData != lastDetailHttp) {
            return;
        }
        if (errorCode == 0) {
            data = ((HttpStockDetailInterface) requestData).getResponseData();
            updateDetailView();
            // A first news page that failed earlier is retried once the quote succeeds.
            if (isNewsLoadFailed) {
                loadNews(1);
            }
        } else if (data == null) {
            // With no quote on screen yet, the offline view replaces the page; when a quote is
            // already shown, only a toast appears.
            loadingLayout.getOffline_xrz_lay();
        } else {
            showToast("网络异常");
        }
    }

    private void onNewsResult(int errorCode, HttpStockDetailNewsInterface http) {
        if (errorCode == 0) {
            isNewsLoadFailed = false;
            List<StockDetailNewsModel> list = http.getResponseData().getResults();
            // A null result list is treated as an empty page.
            if (list == null) {
                list = new ArrayList<StockDetailNewsModel>();
            }
            // Read marks are applied to the rows before they are shown, using the current tab's
            // type.
            DbManager.ResIsReadManager.getInstance(this).setIsReaded(list, newsType);
            // Page 1 replaces the rows; later pages are appended.
            if (newsPageNum == 1) {
                newsAdapter.getData().clear();
            }
            newsAdapter.getData().addAll(list);
            newsAdapter.notifyDataSetChanged();
            // 取到空页说明没有更多了
            if (list.size() == 0) {
                listView.setFooterState(XListView.FOOTERSTATE_NOMORE);
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
                listView.setFooterState(XListView.FOOTERSTATE_NORMAL);
            }
            // The empty text appears only when the list holds no rows at all, not for an empty
            // later page.
            if (newsAdapter.getCount() == 0) {
                tv_news_empty.setText("暂无" + getNewsTypeName());
                tv_news_empty.setVisibility(View.VISIBLE);
            } else {
                tv_news_empty.setVisibility(View.GONE);
            }
        } else {
            // A failed later page winds the counter back, so the next load-more asks for the same
            // page again; a failed first page is flagged for a retry.
            if (newsPageNum > 1) {
                newsPageNum--;
            } else {
                isNewsLoadFailed = true;
            }
            // No toast is shown while no quote is on screen, because the offline view already
            // covers that case.
            if (data != null) {
                showToast("网络异常");
            }
        }
    }

    @Override
    protected void startLoading(int requestCode) {
        // The full-screen loading view is shown only for a stock's first quote, while data is
        // null; refreshes use the list's own pull indicator.
        if (requestCode == REQUEST_INIT && data == null) {
            loadingLayout.getLoading_xrz_lay();
        }
    }

    @Override
    protected void endLoading(int requestCode) {
        // News requests end the footer spinner; quote requests hide the loading view and end
        // pull-to-refresh.
        if (requestCode == REQUEST_NEWS) {
            listView.stopLoadMore();
        } else {
            loadingLayout.setGoneView();
            listView.stopRefresh();
        }
    }
}
