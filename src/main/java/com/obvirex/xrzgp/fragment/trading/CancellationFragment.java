/*
 * Lists today's cancellable stock orders and lets the user cancel one, or cancel it and place it
 * again. The list pages by cursor: a clearing load sends an empty position string, while load-more
 * sends the adapter's position string, and a page of fewer than 25 turns load-more off. Tapping a
 * row opens a popup bound to that order. The popup's confirm buttons carry the order in a view tag
 * and choose between a plain cancel, which reloads the list, and a re-entrust, which hands the
 * order's code, direction and amount to the hosting TradingFragmentActivity. isLoading is shared
 * by the action-bar refresh, pull-to-refresh and the spinning icon animation.
 */
package com.obvirex.xrzgp.fragment.trading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ralrazo.storm.manager.animation.AnimationDevice;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.activity.trading.TradingFragmentActivity;
import com.obvirex.xrzgp.adapter.trading.CancellationAdapter;
import com.obvirex.xrzgp.fragment.ZCXrzBaseFragment;
import com.obvirex.xrzgp.model.trading.EntrustStockModel;
import com.obvirex.xrzgp.model.trading.TradingStockModel;
import com.obvirex.xrzgp.request.trading.EntrustCancleRequest;
import com.obvirex.xrzgp.request.trading.EntrustTodayRequest;
import com.obvirex.xrzgp.response.trading.EntrustHistoryResponse;
import com.obvirex.xrzgp.response.trading.TradingLoginResponse;
import com.obvirex.xrzgp.response.trading.TradingResponseHandler;
import com.obvirex.xrzgp.view.PopupWindowDynamicView;
import com.obvirex.xrzgp.view.PopupWindowTradingView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

/**
 * 撤单页
 */
public class CancellationFragment extends ZCXrzBaseFragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, PopupWindowDynamicView.OnPopUnWindowListener{

    private XListView xListView;
    private CancellationAdapter cancellationAdapter;

    private PopupWindowTradingView popupWindow;



    /**
     * 是否是最后一个
     */
    private boolean isLastPager = false;
    /**
     * 是否正在加载中
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Drives the spinning action-bar refresh icon.
     */
    private Animator.AnimatorListener listener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            // Once isLoading is cleared by onFinish, setting the repeat count to 0 lets the
            // current turn finish and the spinning stop.
            if (!isLoading) {
                ((ObjectAnimator) animator).setRepeatCount(0);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_trading_equity_layout, null);
        xListView = (XListView) contentView.findViewById(R.id.xListView);
        xListView.setOnItemClickListener(this);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(false);
        cancellationAdapter = new CancellationAdapter(getActivity(), inflater);
        xListView.setAdapter(cancellationAdapter);
        popupWindow = new PopupWindowTradingView(getActivity(), this);
        // The popup list is four header heights plus 3 px tall; the header dimension is truncated
        // to int before multiplying.
        int height = (int)getResources().getDimension(R.dimen.app_header_height)*4 + 3;
        // Keeps at least three header heights of screen free. For example, with a 48 px header on
        // a 300 px screen, height is 195, and 300 − 195 = 105 < 144, so height becomes 300 − 144 =
        // 156.
        if (DisplayUtil.getScrentHeight(getActivity()) - height < getResources().getDimension(R.dimen.app_header_height) * 3) {
            height = (int) (DisplayUtil.getScrentHeight(getActivity()) - getResources().getDimension(R.dimen.app_header_height) * 3);
        }
        popupWindow.getListView().getLayoutParams().height=height;
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM, true);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void activityCallBack() {
        initActionBar();
        initLoadingLayout();
        // A filled list reloads behind a dialog, and an empty one with the full loading animation;
        // both clear the list and start from the first page.
        if (cancellationAdapter != null && cancellationAdapter.getList() != null && cancellationAdapter.getList().size() > 0) {
            getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, true);
        } else {
            getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_ANIM, true);
        }
    }

    @Override
    public void initActionBar() {
        actionBarLayout.getActionbar_title().setText("撤单");
        actionBarLayout.getActionbar_right_img().setVisibility(View.GONE);
    }

    @Override
    public void initLoadingLayout() {
        if(loadingLayout != null){
            loadingLayout.getTv_nodata().setText("可撤单信息为空");
            // An adapter list that is present but empty shows the no-data or offline view,
            // depending on the network. A non-empty list, or a null adapter or list, hides the
            // loading layout.
            if(cancellationAdapter != null && cancellationAdapter.getList() != null && cancellationAdapter.getList().size() <= 0){
                if(NetworkHttpUtils.isNetworkAvailable(getActivity(), false)){
                    loadingLayout.getNodata_layout();
                }else{
                    loadingLayout.getOffline_xrz_lay();
                }
            }else{
                loadingLayout.setGoneView();
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.actionbar_right_img:
                // Ignores taps while a load is running; onFinish clears the flag, which also stops
                // the icon animation.
                if (!isLoading) {
                    isLoading = true;
                    AnimationDevice.loading(((ZCXrzBaseFragmentActivity)getActivity()).actionBarLayout.getActionbar_right_img(),listener);
                    getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 查询委托列表
     *
     * @param enumLoadingStyle loading样式
     * @param isClear          true：加载首页或刷新，false：加载更多
     */
    private void getData(ZCXrzLoadingLayout.EnumLoadingStyle enumLoadingStyle, final boolean isClear) {
        // A clearing load passes an empty position string to fetch the first page; load-more
        // passes the adapter's current position string to continue after the last row.
        loadingLayout.post(enumLoadingStyle, new EntrustTodayRequest(getActivity(), isClear?"":cancellationAdapter.getPositionStr(), true),
                new TradingResponseHandler<EntrustTodayRequest>(getActivity(), System.currentTimeMillis()) {
                    @Override
                    public void onSuccess(EntrustTodayRequest baseRequest) {
                        EntrustHistoryResponse response = baseRequest.getResponseData();
                        // Cleared only once the response arrives, so the old rows stay on screen
                        // while loading.
                        if (isClear) {
                            cancellationAdapter.getList().clear();
                        }
                        // Called with null when there is no response, which counts as the last
                        // page and turns load-more off.
                        setLastPager(response == null ? null : response.getEntrusts());
                        if (response != null && response.getEntrusts() != null && response.getEntrusts().size() > 0) {
                            cancellationAdapter.getList().addAll(response.getEntrusts());
                        } else {
                            // An empty page shows the no-data or offline view only if the list is
                            // now empty; after a non-empty load-more, the layout is simply hidden.
                            initLoadingLayout();
                        }
                        cancellationAdapter.notifyDataSetChanged();
                    }

                    // With an empty body, a failure leaves the list unchanged; onFinish still
                    // resets the loading state.
                    @Override
                    public void onFailure(EntrustTodayRequest baseRequest) {
                    }

                    @Override
                    public void onFinish(EntrustTodayRequest baseRequest) {
                        super.onFinish(baseRequest);
                        // Clearing this lets the icon animation stop after its current turn.
                        isLoading = false;
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                    }
                });
    }

    /**
     * 返回不足25条即视为最后一页，并据此开关加载更多
     */
    private void setLastPager(List<EntrustStockModel> list){
        // 25 is the page size that counts as a full page. A page of 25 or more keeps load-more on;
        // 24, an empty list or null turn it off.
        if(list != null && list.size() >= 25){
            isLastPager = false;
        }else{
            isLastPager = true;
        }
        xListView.setPullLoadEnable(isLastPager?false:true);
    }

    @Override
    public void onRefresh() {
        isLoading = true;
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, true);
    }


    @Override
    public void onLoadMore() {
        getData(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.i("CancellationFragment onItemClick position:"+position);
        // The tapped list position is shifted down by one to an adapter index. Any result outside
        // the adapter's range, such as 0 becoming −1, is ignored.
        position--;
        if(cancellationAdapter.getCount() > position && position >= 0){
            EntrustStockModel entrustStockModel = cancellationAdapter.getItem(position);
            popupWindow.initContent(position, entrustStockModel);
            popupWindow.show(actionBarLayout);
        }

    }

    @Override
    public void onShow(View startView) {

    }

    @Override
    public void onDismiss(View startView) {

    }

    @Override
    public void onConfirm(View v) {
        // Reads the order that the popup attached to the tapped button; entrustCancle does nothing
        // when it is null.
        EntrustStockModel entrustStockModel = (EntrustStockModel) v.getTag(R.id.tag_model);
        switch (v.getId()) {
            // This button cancels and then re-enters the order, while tv_cancellations only
            // cancels it.
            case R.id.tv_cancellationsEntrust:
                entrustCancle(entrustStockModel, true);
                break;
            case R.id.tv_cancellations:
                entrustCancle(entrustStockModel, false);
                break;
        }
    }

    /**
     * 委托撤单
     */
    private void entrustCancle(final EntrustStockModel entrustStockModel, final boolean isReEntrust) {
        if(entrustStockModel != null){
            loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, new EntrustCancleRequest(getActivity(), entrustStockModel.getEntrustTime(),
                    entrustStockModel.getEntrustNo(), entrustStockModel.getExchangeType()),
                    new TradingResponseHandler<EntrustCancleRequest>(getActivity(), -1L) {
                        @Override
                        public void onSuccess(EntrustCancleRequest baseRequest) {
                            super.onSuccess(baseRequest);
                            TradingLoginResponse response = baseRequest.getResponseData();
                            // Only a response with code 0 counts as a completed cancel; any other
                            // result gets no toast and no reload here.
                            if (response != null && response.getCode() == 0) {
                                ToastUtil.showShortMsg("撤销委托成功");
                                if (isReEntrust) {
                                    TradingStockModel tradingStockModel = new TradingStockModel();
                                    tradingStockModel.setStockCode(entrustStockModel.getStockCode());
                                    tradingStockModel.setStockName(entrustStockModel.getStockName());
                                    tradingStockModel.setExchangeType(entrustStockModel.getExchangeType());
                                    tradingStockModel.setHsStockCode(entrustStockModel.getHsStockCode());
                                    boolean isBuy = false;
                                    if (!StringUtil.isNullOrEmpty(entrustStockModel.getEntrustBs())) {
                                        // The direction is buy only when the order's side is
                                        // exactly "买入"; a missing or different value counts as a
                                        // sell.
                                        if (entrustStockModel.getEntrustBs().equals("买入")) {
                                            isBuy = true;
                                        }
                                    }
                                    LogUtil.i("CancellationFragment entrustCancle onSuccess:"+entrustStockModel.getEntrustAmount());

                                    ((TradingFragmentActivity) CancellationFragment.this.getActivity()).resultEntust(tradingStockModel, isBuy, entrustStockModel.getEntrustAmount());
                                } else {
                                    // After a plain cancel, the list reloads from the first page
                                    // so the cancelled order drops out.
                                    CancellationFragment.this.getData(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, true);
                                }
                            }
                        }

                        @Override
                        public void onFinish(EntrustCancleRequest baseRequest) {
                            super.onFinish(baseRequest);
                        }
                    });
        }

    }


}
