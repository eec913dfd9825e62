/*
 * Shows one held stock position: profit, return rate, market value, shares held, cost price and
 * last price, with the header and action bar tinted by the profit. The model from the Intent is
 * drawn at once. On each resume or pull-down refresh, EquityStockRequest is posted with the
 * "key_keyword" string, and the first response entry whose stock code matches the current model
 * replaces that model and is drawn again. Tapping either bottom tab hands the model and a buy/sell
 * flag back to the caller as the result and closes the screen.
 */
package com.obvirex.xrzgp.activity.trading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.model.trading.TradingStockModel;
import com.obvirex.xrzgp.request.trading.EquityStockRequest;
import com.obvirex.xrzgp.response.trading.EquityStockResponse;
import com.obvirex.xrzgp.response.trading.TradingResponseHandler;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.ObviRexUtils;
import com.obvirex.xrzgp.view.MyScrollView;
import com.obvirex.xrzgp.view.TabBottom2Layout;
import com.obvirex.xrzgp.view.TabBottomLayout;

public class EquityStockFragmentActivity extends TradingBaseFragmentActivity implements TabBottomLayout.OnTabClickListener{

    private LinearLayout head_top_layout;
    private TradingStockModel model;
    /**
     * This is the only value sent with EquityStockRequest. The position to show is then picked out
     * of the response by stock code, not by this string.
     */
    private String positionStr;

    private TabBottom2Layout tabBottomLayout;

    private MyScrollView scrollView;

    private TextView tv_head_profit;
    private TextView tv_head_percentage;
    private TextView tv_head_total;
    private TextView tv_head_number;
    private TextView tv_cb_price;
    private TextView tv_current_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_equity_stock_layout);
        initParams();
        initActionBar();
        initView();
    }

    private void initParams()
    {
        model = getIntent().getParcelableExtra("key_model");
        positionStr = getIntent().getStringExtra("key_keyword");
        if(model==null)
        {
            finish();
        }
    }

    private void initActionBar()
    {
        actionBarLayout.getActionbar_back_layout();
    }


    private void initView()
    {
        head_top_layout = (LinearLayout) findViewById(R.id.head_top_layout);
        tabBottomLayout = (TabBottom2Layout) findViewById(R.id.tabBottomLayout);
        // The buy icon is given first, so it is tab position 0. onTabClick relies on this order.
        tabBottomLayout.initTabIcon(R.drawable.sel_equity_stock_buy, R.drawable.sel_equity_stock_sell);
        tabBottomLayout.setOnTabClickListener(this);

        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        scrollView.initHeadFootLayout(scrollView);
        scrollView.setmIXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        tv_head_profit = (TextView) findViewById(R.id.tv_head_profit);
        tv_head_percentage = (TextView) findViewById(R.id.tv_head_percentage);
        tv_head_total = (TextView) findViewById(R.id.tv_head_total);
        tv_head_number = (TextView) findViewById(R.id.tv_head_number);
        tv_cb_price = (TextView) findViewById(R.id.tv_cb_price);
        tv_current_price = (TextView) findViewById(R.id.tv_current_price);
        initData();
    }

    private void initData()
    {
        // This runs once from initView and again from onSuccess each time a matching entry
        // replaces model.
        if(model!=null)
        {
            //记录标题
            actionBarLayout.getActionbar_title().setText(model.getStockName()+"（"+model.getStockCode()+"）");
            //收益
            tv_head_profit.setText(model.getIncomeBalance());
            //收益率
            tv_head_percentage.setText(model.getIncomeBalancePercent());
            //总股价
            tv_head_total.setText(model.getMarketValue());
            //总持股
            tv_head_number.setText(model.getCurrentAmount());
            //成本股价
            tv_cb_price.setText(model.getCostPrice());
            //当前市场股价
            tv_current_price.setText(model.getLastPrice());

            // The color resource id is worked out from the profit string and used for both the
            // header block and the action bar, so the two always match.
            int color = ObviRexUtils.getTvPercentColor(model.getIncomeBalance());
            head_top_layout.setBackgroundColor(getResources().getColor(color));
            //标题栏背景颜色
            actionBarLayout.getActionbar_layout().setBackgroundColor(getResources().getColor(color));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate, so the values taken
        // from the Intent are soon replaced by server data.
        scrollView.autoRefresh();
        getData();
    }

    private void getData()
    {
        // NO_SHOW keeps the loading overlay hidden, because the scroll view's refresh header
        // already shows progress.
        loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, new EquityStockRequest(this,positionStr), new TradingResponseHandler<EquityStockRequest>(this, System.currentTimeMillis()){
            @Override
            public void onFinish(EquityStockRequest baseRequest) {
                // Runs whether the request succeeds or not, so the refresh header is always hidden
                // again.
                super.onFinish(baseRequest);
                scrollView.hideHead();
            }
            @Override
            public void onSuccess(EquityStockRequest baseRequest) {
                EquityStockResponse response = baseRequest.getResponseData();
                if(response!=null)
                {
                    // Only a response code of 0 updates the screen. Any other code, or a null or
                    // empty stock list, leaves the values shown as they were.
                    if(response.getCode()==0)
                    {
                        if(model!=null)
                        {
                            if(response.getStocks()!=null&&response.getStocks().size()>0)
                            {
                                for (TradingStockModel tradingModel : response.getStocks()) {
                                    if(tradingModel!=null)
                                    {
                                        // The match is by stock code alone. The break keeps the
                                        // first match, and if nothing matches, model and the
                                        // screen stay unchanged.
                                        if(tradingModel.getStockCode().equals(model.getStockCode()))
                                        {
                                            model = tradingModel;
                                            initData();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        });
    }

    @Override
    public void onTabClick(int position, View currenView, View nextView) {
        Intent intent = new Intent();
        intent.putExtra("key_model", model);
        // Position 0 is the buy tab, so "key_type" is true for buy and false for sell, the same
        // meaning EntrustFragmentActivity gives this extra.
        intent.putExtra("key_type", position==0);
        setResult(IntentUtils.RESULTCODE_SUCESS, intent);
        finish();
    }


}
