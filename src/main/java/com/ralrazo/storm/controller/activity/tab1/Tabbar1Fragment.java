package com.ralrazo.storm.controller.activity.tab1;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrazo.storm.baseframework.ZCNetFragment;
import com.ralrazo.storm.baseframework.interfaces.OnTabHideInterface;
import com.ralrazo.storm.controller.activity.XrzMainFragmentActivity;
import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailOptionalActivity;
import com.ralrazo.storm.controller.activity.common.stockdetail.StockDetailActivity;
import com.ralrazo.storm.controller.activity.tab1.adapter.OnOptionalBtnClickListener;
import com.ralrazo.storm.controller.activity.tab1.adapter.OptionalBoardHolder;
import com.ralrazo.storm.controller.activity.tab1.adapter.OptionalEditAdapter;
import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.HttpOptionalInterface;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.SwipeListViewListener;
import com.ralrazo.storm.widget.optional_widget.OptionalSwipeListView;
import com.ralrazo.storm.widget.optional_widget.XHeaderViewWithCustomHeader;
import com.ralrazo.storm.widget.optional_widget.ZCXListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.stock.StockSeacherActivity;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.model.stock.StocksModel;
import com.obvirex.xrzgp.view.ActionBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选：我关注的组合和股票（带今日与累计涨跌）以及上方的三个大盘指数。列表先从本地数据库读出，
 * 再由主界面发起自选同步（portfolio/personal.json，附带未同步的添加与删除）刷新。编辑模式下点击一行
 * 置顶、左滑一行删除；排序只保存在本地，同步回来的数据按本地顺序排列。
 */
public class Tabbar1Fragment extends ZCNetFragment implements ZCXListView.IXListViewListener,
        View.OnClickListener, OnOptionalBtnClickListener, OnTabHideInterface {

    private static final String pageName = "tabbar1";// 接口所用

    /** 左滑打开一行，露出删除按钮 */
    private static final int SWIPE_MODE_LEFT = 3;
    private static final int SWIPE_MODE_NONE = 0;

    private XrzMainFragmentActivity mainInstance;
    private View mView;

    private ActionBarLayout actionBarLayout;
    private TextView tv_edit;
    private TextView tv_msgCount;

    private View frame_board;
    private OptionalBoardHolder boardHolder;

    private TextView tv_tab_comb;
    private TextView tv_tab_stock;
    private View tv_edit_hint;

    private OptionalSwipeListView listView;
    private OptionalEditAdapter adapter;

    private View frame_loading;
    private View frame_nodata;
    private View frame_offline;
    private TextView tv_nodata;

    /** Both lists are handed to the adapter once and only changed in place afterwards. */
    private List<OptionalBean> optionalList = new ArrayList<OptionalBean>();
    private List<StocksModel> stockList = new ArrayList<StocksModel>();

    private DbManager.OptionalManager opManager;
    private DbManager.StocksManager stocksManager;
    private BusinessManager businessManager;

    private SwipeListViewListener swipeListener = new SwipeListViewListener() {
        // 只保留一行处于打开状态
        private int lastOpenedItem = -1;

        @Override
        public void onOpened(int position, boolean toRight) {
            if (-1 != lastOpenedItem && lastOpenedItem != position
                    && listView.getIsOpenedPostion(lastOpenedItem)) {
                listView.closeAnimate(lastOpenedItem);
            }
            lastOpenedItem = position;
        }

        @Override
        public void onClosed(int position, boolean fromRight) {
            if (lastOpenedItem == position) {
                lastOpenedItem = -1;
            }
        }

        @Override
        public void onMove(int position, float x) {
        }

        @Override
        public void onStartOpen(int position, int action, boolean right) {
        }

        @Override
        public void onStartClose(int position, boolean right) {
        }

        @Override
        public void onClickFrontView(int position) {
        }

        @Override
        public void onClickBackView(int position) {
        }

        @Override
        public void onDismiss(int[] reverseSortedPositions) {
        }

        @Override
        public int onChangeSwipeMode(int position) {
            // 只有编辑模式下才能滑开删除
            return adapter.getIsEditMode() ? SWIPE_MODE_LEFT : SWIPE_MODE_NONE;
        }

        @Override
        public void onFirstListItem() {
        }

        @Override
        public void onLastListItem() {
        }

        @Override
        public void onListChanged() {
        }

        @Override
        public void onChoiceChanged(int position, boolean selected) {
        }

        @Override
        public void onChoiceStarted() {
        }

        @Override
        public void onChoiceEnded() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        opManager = DbManager.OptionalManager.getInstance(getActivity());
        stocksManager = DbManager.StocksManager.getInstance(getActivity());
        businessManager = new BusinessManager(getActivity(), pageName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        mainInstance = (XrzMainFragmentActivity) getActivity();
        mView = inflater.inflate(R.layout.xrz_tabbar_1_view, null);
        initActionBar();
        setupCanvas(mView);

        loadLocalData();
        clearTabPoint();
        syncOptional();
        return mView;
    }

    /**
     * 标题栏：左边消息中心，右边编辑/完成
     */
    private void initActionBar() {
        actionBarLayout = (ActionBarLayout) mView.findViewById(R.id.actionBarLayout);
        actionBarLayout.getActionbar_title().setText("自选");
        actionBarLayout.getActionbar_left_img().setImageResource(R.drawable.icon_msgbox);
        actionBarLayout.actionbar_left_img.setOnClickListener(this);
        tv_edit = actionBarLayout.getActionbar_right_tv();
        tv_edit.setText("编辑");
        tv_edit.setOnClickListener(this);
        tv_msgCount = (TextView) mView.findViewById(R.id.tv_msg_count);
        tv_msgCount.setVisibility(View.GONE);
    }

    private void setupCanvas(View view) {
        frame_board = view.findViewById(R.id.frame_board);
        frame_board.setVisibility(View.GONE);
        boardHolder = new OptionalBoardHolder();
        boardHolder.setupCanvas(frame_board);

        tv_tab_comb = (TextView) view.findViewById(R.id.tv_tab_comb);
        tv_tab_stock = (TextView) view.findViewById(R.id.tv_tab_stock);
        tv_tab_comb.setOnClickListener(this);
        tv_tab_stock.setOnClickListener(this);
        view.findViewById(R.id.tv_add_optional).setOnClickListener(this);
        tv_edit_hint = view.findViewById(R.id.tv_edit_hint);
        tv_edit_hint.setVisibility(View.GONE);

        listView = (OptionalSwipeListView) view.findViewById(R.id.listView);
        XHeaderViewWithCustomHeader header = new XHeaderViewWithCustomHeader(getActivity(),
                R.layout.xlistview_refreshcontent);
        listView.setHeaderView(header);
        adapter = new OptionalEditAdapter(getActivity(), optionalList, stockList);
        adapter.setOnRemoveBtnClickListener(this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setSwipeListViewListener(swipeListener);
        listView.setSwipeMode(SWIPE_MODE_NONE);
        // 滑开后前视图留出删除按钮的宽度
        listView.setOffsetLeft(DeviceManager.getScreenWidth()
                - getResources().getDimensionPixelOffset(R.dimen.swipelistview_edit_dismiss));

        frame_loading = view.findViewById(R.id.loading_xrz_lay);
        frame_nodata = view.findViewById(R.id.nodata_xrz_lay);
        frame_offline = view.findViewById(R.id.offline_xrz_lay);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata_optional);
        frame_nodata.setOnClickListener(this);
        frame_offline.setOnClickListener(this);

        updateTabView();
    }

    /**
     * 从本地数据库读出自选组合和自选股
     */
    private void loadLocalData() {
        optionalList.clear();
        optionalList.addAll(opManager.queryAll());
        stockList.clear();
        stockList.addAll(stocksManager.queryAll());
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * 由主界面发起自选同步，结果经 requestResult 回到这里
     */
    private void syncOptional() {
        mainInstance.sendRequest(XrzMainFragmentActivity.REQUEST_ASYNCOPTION);
    }

    /**
     * 看到自选页时去掉底部自选按钮上的小点
     */
    private void clearTabPoint() {
        if (mainInstance.isHasTabbar1Point) {
            mainInstance.isHasTabbar1Point = false;
            mainInstance.updateTabPoint();
        }
    }

    /**
     * 从其它选项卡回到自选：重读本地数据（别处可能加减了自选）并同步
     */
    public void onTabChangeFinish(int position) {
        if (mView == null) {
            return;
        }
        loadLocalData();
        clearTabPoint();
        syncOptional();
    }

    /**
     * 从详情、搜索等页面回来时重读本地数据（那里可能加减了自选）
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mView != null && !isHidden()) {
            loadLocalData();
        }
    }

    @Override
    public void onTabHide() {
        if (adapter != null && adapter.getIsEditMode()) {
            setEditMode(false);
        }
    }

    @Override
    protected ZCBaseHttp buildHttpRequest(int requestCode) {
        return new HttpOptionalInterface(getActivity(), pageName);
    }

    @Override
    public void startLoading(int requestCode) {
        // 没有本地数据时才显示整页加载，否则只靠下拉头
        if (frame_loading != null && optionalList.size() == 0 && stockList.size() == 0) {
            frame_loading.setVisibility(View.VISIBLE);
            frame_nodata.setVisibility(View.GONE);
            frame_offline.setVisibility(View.GONE);
        }
    }

    @Override
    public void endLoading(int requestCode) {
        if (frame_loading != null) {
            frame_loading.setVisibility(View.GONE);
            listView.stopRefresh();
        }
    }

    @Override
    public void requestResult(int requestCode, int resultCode, ZCBaseHttp http) {
        if (mView == null || http == null) {
            return;
        }
        if (resultCode == 0) {
            HttpOptionalInterface optional = (HttpOptionalInterface) http;
            List<OptionalBean> beans = optional.getOptionalBeanListData();
            List<StocksModel> stocks = optional.getStocks();
            if (beans == null) {
                beans = new ArrayList<OptionalBean>();
            }
            if (stocks == null) {
                stocks = new ArrayList<StocksModel>();
            }
            // 与本地记录比较更新时间，标出有更新的组合和股票
            opManager.queryAndSetIsHasUpdate(beans);
            stocksManager.queryAndSetIsHasUpdate(stocks);

            List<OptionalBean> newOptional = keepOptionalOrder(beans);
            List<StocksModel> newStocks = keepStockOrder(stocks);
            opManager.insert(newOptional);
            stocksManager.insert(newStocks);

            optionalList.clear();
            optionalList.addAll(newOptional);
            stockList.clear();
            stockList.addAll(newStocks);
            listView.closeOpenedItems();
            adapter.notifyDataSetChanged();

            if (boardHolder.updateCanvas(optional.getBoardData()) == 0) {
                frame_board.setVisibility(View.VISIBLE);
            }
            updateMessageCount(optional.getResponseData().getMessageCount());
            clearTabPoint();
        } else {
            LogUtil.d("debug", "optional sync resultCode = " + resultCode);
            if (optionalList.size() == 0 && stockList.size() == 0) {
                frame_offline.setVisibility(View.VISIBLE);
                frame_nodata.setVisibility(View.GONE);
                return;
            }
            showShortToast("网络异常");
        }
        updateEmptyView();
    }

    /**
     * 同步回来的组合按本地顺序排列，新出现的放在最前面
     */
    private List<OptionalBean> keepOptionalOrder(List<OptionalBean> fresh) {
        List<OptionalBean> result = new ArrayList<OptionalBean>();
        for (OptionalBean bean : fresh) {
            if (findOptional(optionalList, bean.getCid()) == null) {
                result.add(bean);
            }
        }
        for (OptionalBean old : optionalList) {
            OptionalBean bean = findOptional(fresh, old.getCid());
            if (bean != null) {
                result.add(bean);
            }
        }
        return result;
    }

    private OptionalBean findOptional(List<OptionalBean> list, Integer cid) {
        for (OptionalBean bean : list) {
            if (bean.getCid() != null && bean.getCid().equals(cid)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 同步回来的股票按本地顺序排列，新出现的放在最前面
     */
    private List<StocksModel> keepStockOrder(List<StocksModel> fresh) {
        List<StocksModel> result = new ArrayList<StocksModel>();
        for (StocksModel model : fresh) {
            if (findStock(stockList, model.getCode()) == null) {
                result.add(model);
            }
        }
        for (StocksModel old : stockList) {
            StocksModel model = findStock(fresh, old.getCode());
            if (model != null) {
                result.add(model);
            }
        }
        return result;
    }

    private StocksModel findStock(List<StocksModel> list, String code) {
        for (StocksModel model : list) {
            if (model.getCode() != null && model.getCode().equals(code)) {
                return model;
            }
        }
        return null;
    }

    private void updateMessageCount(int count) {
        if (count > 0) {
            tv_msgCount.setText(count > 99 ? "99+" : "" + count);
            tv_msgCount.setVisibility(View.VISIBLE);
        } else {
            tv_msgCount.setVisibility(View.GONE);
        }
    }

    /**
     * 当前列表为空时显示添加提示
     */
    private void updateEmptyView() {
        if (adapter.getCount() == 0) {
            tv_nodata.setText(adapter.isShowOptional() ? "还没有自选组合，点击去产品里挑选"
                    : "还没有自选股，点击搜索添加");
            frame_nodata.setVisibility(View.VISIBLE);
            frame_offline.setVisibility(View.GONE);
        } else {
            frame_nodata.setVisibility(View.GONE);
            frame_offline.setVisibility(View.GONE);
        }
    }

    private void updateTabView() {
        boolean isShowOptional = adapter.isShowOptional();
        tv_tab_comb.setSelected(isShowOptional);
        tv_tab_stock.setSelected(!isShowOptional);
        tv_tab_comb.setTextColor(getResources().getColor(
                isShowOptional ? R.color.app_redcolor : R.color.label_darkgray));
        tv_tab_stock.setTextColor(getResources().getColor(
                isShowOptional ? R.color.label_darkgray : R.color.app_redcolor));
    }

    private void switchList(boolean isShowOptional) {
        if (adapter.isShowOptional() == isShowOptional) {
            return;
        }
        listView.closeOpenedItems();
        adapter.setShowOptional(isShowOptional);
        adapter.notifyDataSetChanged();
        updateTabView();
        updateEmptyView();
    }

    /**
     * 编辑模式：点击置顶，左滑删除
     */
    private void setEditMode(boolean isEditMode) {
        listView.closeOpenedItems();
        adapter.setEditMode(isEditMode);
        listView.setSwipeMode(isEditMode ? SWIPE_MODE_LEFT : SWIPE_MODE_NONE);
        tv_edit.setText(isEditMode ? "完成" : "编辑");
        tv_edit_hint.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    /**
     * 添加自选：组合去产品页挑选，股票去搜索
     */
    private void addOptional() {
        if (adapter.isShowOptional()) {
            mainInstance.tabbar2OnClick();
        } else {
            Intent intent = new Intent(getActivity(), StockSeacherActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_left_img:
            startActivity(new Intent(getActivity(), CombineMessageMenuActivity.class));
            break;
        case R.id.actionbar_right_tv:
            setEditMode(!adapter.getIsEditMode());
            break;
        case R.id.tv_tab_comb:
            switchList(true);
            break;
        case R.id.tv_tab_stock:
            switchList(false);
            break;
        case R.id.tv_add_optional:
        case R.id.nodata_xrz_lay:
            addOptional();
            break;
        case R.id.offline_xrz_lay:
            syncOptional();
            break;
        default:
            break;
        }
    }

    @Override
    public void onRefresh() {
        syncOptional();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onContentViewClick(View convertView, OptionalBean data) {
        int position = optionalList.indexOf(data);
        if (position < 0) {
            return;
        }
        if (adapter.getIsEditMode()) {
            // 置顶并保存本地顺序
            optionalList.remove(position);
            optionalList.add(0, data);
            opManager.insert(optionalList);
            adapter.notifyDataSetChanged();
            return;
        }
        if (data.isHasUpdate()) {
            data.setHasUpdate(false);
            opManager.updateIsHasUpdate(data.getCid(), false);
        }
        Intent intent = new Intent(getActivity(), CombDetailOptionalActivity.class);
        intent.putParcelableArrayListExtra("data", new ArrayList<OptionalBean>(optionalList));
        intent.putExtra("pos", position);
        startActivity(intent);
    }

    @Override
    public void onContentViewClick(View convertView, StocksModel data) {
        int position = stockList.indexOf(data);
        if (position < 0) {
            return;
        }
        if (adapter.getIsEditMode()) {
            // 置顶并保存本地顺序
            stockList.remove(position);
            stockList.add(0, data);
            stocksManager.insert(stockList);
            adapter.notifyDataSetChanged();
            return;
        }
        if (data.getDotFlag() != null && data.getDotFlag()) {
            data.setDotFlag(false);
            stocksManager.insert(data);
            adapter.notifyDataSetChanged();
        }
        // 详情页可以在全部自选股之间切换
        HttpCombinationDetailStocksVo[] stocks = new HttpCombinationDetailStocksVo[stockList.size()];
        for (int i = 0; i < stocks.length; i++) {
            stocks[i] = HttpCombinationDetailStocksVo.genralHttpCombinationDetailStocksVo(stockList.get(i));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("stockadjust", stocks);
        bundle.putInt("index", position);
        bundle.putBoolean("personal", true);
        Intent intent = new Intent(getActivity(), StockDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDeleteBtnClick(View convertView, OptionalBean data) {
        businessManager.delOptionalBeanAndSync(data);
        optionalList.remove(data);
        listView.closeOpenedItems();
        adapter.notifyDataSetChanged();
        updateEmptyView();
        showShortToast("已取消自选");
    }

    @Override
    public void onDeleteBtnClick(View convertView, StocksModel data) {
        businessManager.delStockAndSync(data);
        stockList.remove(data);
        listView.closeOpenedItems();
        adapter.notifyDataSetChanged();
        updateEmptyView();
        showShortToast("已取消自选");
    }

    @Override
    public void onRemoveBtnClick(View convertView, OptionalBean data) {
        onDeleteBtnClick(convertView, data);
    }

    @Override
    public void onRemoveBtnClick(View convertView, StocksModel data) {
        onDeleteBtnClick(convertView, data);
    }
}
