/*
 * Trading home screen showing the account's total asset, market value, floating income and
 * available balance, loaded by AccountBalanceRequest on every resume and on pull-to-refresh. The
 * account model and stock list from the last successful response are kept and put into the intent
 * that opens TradingFragmentActivity. The exit button is inflated on the first window focus, with
 * a top margin taken from the scroll view's measured bottom. Confirming logout in its dialog sends
 * TradingLoginOutRequest, clears TradingCache and moves to the trade login screen.
 */
package com.obvirex.xrzgp.activity.trading;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.customview.dialog.CustomDialog;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.model.trading.AccountBalanceModel;
import com.obvirex.xrzgp.model.trading.TradingStockModel;
import com.obvirex.xrzgp.request.trading.AccountBalanceRequest;
import com.obvirex.xrzgp.request.trading.TradingLoginOutRequest;
import com.obvirex.xrzgp.response.trading.AccountBalanceResponse;
import com.obvirex.xrzgp.response.trading.TradingResponseHandler;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.obvirex.xrzgp.view.MyScrollView;

import java.util.ArrayList;

/**
 * 交易首页
 */
public class TradingInfoFragmentActivity extends TradingBaseFragmentActivity implements View.OnClickListener {

    private MyScrollView scrollView;
    private View trading_layout, bank_layout;
    private AccountBalanceModel model;
    private ArrayList<TradingStockModel> stocks;
    private TextView tv_total, tv_price_1, tv_price_2, tv_price_3, tv_exit_trading;
    /**
     * -1 means the exit button has not been built yet. onWindowFocusChanged builds it only while
     * the value is negative and then leaves it at zero or above, so the button is built once.
     */
    private int topMargin = -1;
    private FrameLayout exit_trading_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_info_layout);
        initActionBar();
        initView();
    }

    private void initActionBar() {
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_title().setText("交易");
    }

    private void initView() {
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_price_1 = (TextView) findViewById(R.id.tv_price_1);
        tv_price_2 = (TextView) findViewById(R.id.tv_price_2);
        tv_price_3 = (TextView) findViewById(R.id.tv_price_3);

        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        scrollView.initHeadFootLayout(scrollView);
        scrollView.setmIXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getData(false);
            }

            @Override
            public void onLoadMore() {
            }
        });

        trading_layout = findViewById(R.id.trading_layout);
        trading_layout.setOnClickListener(this);

        bank_layout = findViewById(R.id.bank_layout);
        bank_layout.setOnClickListener(this);

        exit_trading_layout = (FrameLayout) findViewById(R.id.exit_trading_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scrollView.autoRefresh();

        getData(false);
    }

    /**
     * Chooses a dialog or a silent loading style; both callers in this class pass false, so the
     * pull header is the only progress shown.
     */
    private void getData(boolean isShowDialog) {
        loadingLayout.post(isShowDialog ? ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG : ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW,
                new AccountBalanceRequest(this), new TradingResponseHandler<AccountBalanceRequest>(this, System.currentTimeMillis()) {
                    @Override
                    public void onFinish(AccountBalanceRequest baseRequest) {
                        super.onFinish(baseRequest);
                        // Collapses the refresh header once the request finishes, including on the
                        // resume path where the user did not pull.
                        scrollView.hideHead();
                    }

                    @Override
                    public void onSuccess(AccountBalanceRequest baseRequest) {
                        AccountBalanceResponse response = baseRequest.getResponseData();
                        // A missing response, a missing account or a nonzero code leaves the
                        // previous model, stocks and texts unchanged, and the trading entry then
                        // carries whatever was kept before.
                        if (response == null || response.getAccount() == null || response.getCode() != 0) {
                            return;
                        }

                        model = response.getAccount();
                        stocks = response.getStocks();
                        tv_total.setText(model.getAssetBalance());
                        tv_price_1.setText(model.getMarketValue());
                        tv_price_2.setText(model.getFloatIncomeBalance());
                        tv_price_3.setText(model.getEnableBalance());
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on focus because view positions are only measured after layout and would read as
        // zero in onCreate.
        if (topMargin < 0) {
            // The bottom of the scroll content is the view's bottom plus the current scroll offset
            // plus the visible header height. Subtracting the exit container's top gives the free
            // gap below it.
            int bottom = scrollView.getBottom() + scrollView.getScrollY() + scrollView.getHeadVisibleHeight();
            int exit_top = exit_trading_layout.getTop();
            LogUtil.i(new StringBuilder(TradingInfoFragmentActivity.class.getSimpleName()).append(" initView bottom:").append(bottom).append(",tv_bottom:").append(exit_top).toString());
            topMargin = bottom - exit_top;
            exit_trading_layout.removeAllViews();
            View view = LayoutInflater.from(this).inflate(R.layout.view_text_menu_layout, null);
            tv_exit_trading = (TextView) view.findViewById(R.id.tv_exit_trading);
            tv_exit_trading.setOnClickListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int margin = DisplayUtil.dip2px(this, 30);
            params.bottomMargin = margin;
            // Reserves 78dp out of the gap. With density 2, 78dp is 156px, so a 200px gap gives a
            // top margin of 44px; a gap under 156px falls back to the 30dp (60px) margin.
            if (topMargin < DisplayUtil.dip2px(this, 78)) {
                topMargin = margin;
            } else {
                topMargin = topMargin - DisplayUtil.dip2px(this, 78);
            }
            params.topMargin = topMargin;
            exit_trading_layout.addView(view, params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.trading_layout:
                UmengUtils.onEvent(this, "trade__trade");
                Intent intent = new Intent(this, TradingFragmentActivity.class);
                intent.putExtra("key_model", model);
                intent.putParcelableArrayListExtra("key_list", stocks);
                startActivity(intent);
                break;
            case R.id.bank_layout:
                UmengUtils.onEvent(this, "trade_Banktransfer");
                Intent intent_bank = new Intent(this, TradingBankFragmentActivity.class);
                startActivity(intent_bank);
                break;
            case R.id.tv_exit_trading:
                tradingLoginOutDialog();
                break;
        }
    }

    private void backDialog() {
        CustomDialog.showSelectDialog(this, "退出", "是否退出交易", new CustomDialog.DialogClickListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void tradingLoginOutDialog() {
        CustomDialog.showSelectDialog(this, "退出", "是否退出券商交易账号", new CustomDialog.DialogClickListener() {
            @Override
            public void confirm() {
                tradingLoginOut();
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void tradingLoginOut() {
        // The local logout and the jump to the login screen are done in onFinish rather than in
        // onSuccess, and they read nothing from the response.
        loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG,
                new TradingLoginOutRequest(this), new TradingResponseHandler<TradingLoginOutRequest>(this, -1L) {
                    @Override
                    public void onFinish(TradingLoginOutRequest baseRequest) {
                        super.onFinish(baseRequest);

                        TradingCache.getInstance().tradingLoginOut(TradingInfoFragmentActivity.this);
                        Intent intent = new Intent(TradingInfoFragmentActivity.this, TradeLoginFragmentActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
