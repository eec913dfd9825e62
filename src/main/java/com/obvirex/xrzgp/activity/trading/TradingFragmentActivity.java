/*
 * Hosts four trading tabs (equity, entrust, cancellation and search) in one container and switches
 * between them by hiding the current fragment and showing the target in a single transaction. Each
 * fragment is created the first time its tab is clicked and is tagged "trading_" plus the tab
 * index. When the activity is recreated, any restored tagged fragments are removed so the tabs are
 * rebuilt from fresh fields. Account data from the launching intent goes to the equity tab. A
 * pending stock, buy/sell flag and amount, set through resultEntust or onActivityResult, are used
 * when the entrust tab is opened.
 */
package com.obvirex.xrzgp.activity.trading;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.fragment.ZCXrzBaseFragment;
import com.obvirex.xrzgp.fragment.trading.CancellationFragment;
import com.obvirex.xrzgp.fragment.trading.EntrustFragment;
import com.obvirex.xrzgp.fragment.trading.EquityFragment;
import com.obvirex.xrzgp.fragment.trading.TradingSeacherFragment;
import com.obvirex.xrzgp.model.trading.AccountBalanceModel;
import com.obvirex.xrzgp.model.trading.TradingStockModel;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.view.TabBottomLayout;

import java.util.ArrayList;

/**
 * 交易页 权益 委托 撤消
 */
public class TradingFragmentActivity extends TradingBaseFragmentActivity implements TabBottomLayout.OnTabClickListener {

    /**
     * Selectors for the bottom tabs in index order 0 to 3; the position values handled in
     * onTabClick assume this order.
     */
    private int[] tabBottomBg = {R.drawable.sel_trading_equity,
            R.drawable.sel_trading_entrust,
            R.drawable.sel_trading_cancellation,
            R.drawable.sel_trading_seacher};
    private TabBottomLayout tabBottomLayout;

    private EquityFragment equityFragment;
    private EntrustFragment entrustFragment;
    private CancellationFragment cancellationFragment;
    private TradingSeacherFragment tradingSeacherFragment;
    private ZCXrzBaseFragment currentFragment;

    private AccountBalanceModel model;
    private ArrayList<TradingStockModel> stocks;

    /**
     * Pending entrust request. resultEntust sets it, and the next switch to tab 1 uses it. The
     * model and amount are cleared after use, but isBuy keeps its last value.
     */
    private TradingStockModel tradingStockModel;
    private String entrustAmount;
    private boolean isBuy = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_layout);

        // Lifts the loading overlay above the bottom tab bar. When the view has no layout params
        // yet, the margin goes through setBottomMargin instead.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loadingLayout.getView().getLayoutParams();
        int bottomMargin = (int) getResources().getDimension(R.dimen.app_bottom_height);
        if (params == null) {
            loadingLayout.setBottomMargin(bottomMargin);
        } else {
            params.bottomMargin = bottomMargin;
        }

        initParams();
        tabBottomLayout = (TabBottomLayout) findViewById(R.id.tabBottomLayout);
        tabBottomLayout.setTabImageSrc(tabBottomBg);
        tabBottomLayout.setOnTabClickListener(this);
        // After recreation the fragment manager brings back the tagged fragments, but the fields
        // that pointed to them are null. All four tags are removed and the removal is executed at
        // once, so the tab click that follows does not add new fragments on top of stale ones.
        if (savedInstanceState != null) {
            FragmentTransaction restoredFt = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i <= 3; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(markFramentName(i));
                if (restored != null) {
                    restoredFt.remove(restored);
                }
            }
            restoredFt.commit();
            getSupportFragmentManager().executePendingTransactions();
        }
        tabBottomLayout.initOnClickTab1();
    }

    private void initParams() {
        model = (AccountBalanceModel) getIntent().getSerializableExtra("key_model");
        stocks = getIntent().getParcelableArrayListExtra("key_list");
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.i("TradingFragmentActivity onResume");
    }

    @Override
    public void onTabClick(int position, View currenView, View nextView) {
        // Clicking the cancellation or search tab again while it is visible does nothing. Tabs 0
        // and 1 still go through, so an already visible entrust tab can receive a new pending
        // request.
        if ((position == 2 && cancellationFragment != null && cancellationFragment.isVisible())
                || (position == 3 && tradingSeacherFragment != null && tradingSeacherFragment.isVisible())) {
            return;
        }
        String markFramentName = markFramentName(position);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ZCXrzBaseFragment tagFragment = null;
        // Stays true only when the target fragment already existed. A new fragment gets its data
        // from its arguments, and activityCallBack is called only on an existing one.
        boolean isInitAction = true;

        // The entrust fragment's snapshot flag is set to 0 when it is the target tab and to 1 for
        // any other tab.
        if (entrustFragment != null) {
            if (position == 1) {
                entrustFragment.setRunSpriceSnapshot(0);
            } else {
                entrustFragment.setRunSpriceSnapshot(1);
            }
        }
        if (position != 0) {
            actionBarLayout.getActionbar_layout().setBackgroundColor(getResources().getColor(R.color.app_textColor_red));
        }

        if (position == 0) {
            if (equityFragment == null) {
                isInitAction = false;
                equityFragment = (EquityFragment) EquityFragment.instantiate(this, EquityFragment.class.getName());
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_model", model);
                bundle.putParcelableArrayList("key_list", stocks);
                equityFragment.setArguments(bundle);
                ft.add(R.id.layout, equityFragment, markFramentName);
            }
            tagFragment = equityFragment;
        } else if (position == 1) {
            if (entrustFragment == null) {
                isInitAction = false;
                entrustFragment = (EntrustFragment) EntrustFragment.instantiate(this, EntrustFragment.class.getName());
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_model", tradingStockModel);
                bundle.putBoolean("key_type", isBuy);
                bundle.putString("key_amount", entrustAmount);
                entrustFragment.setArguments(bundle);
                ft.add(R.id.layout, entrustFragment, markFramentName);
                // The pending values are cleared once they are packed into the arguments, so a
                // later direct tap on tab 1 does not submit them again.
                entrustAmount = "";
                tradingStockModel = null;
            } else {
                // The amount is copied before the field is cleared, so the existing fragment still
                // receives it. With no pending request, a null model and an empty or null amount
                // are passed.
                String num = entrustAmount;
                entrustAmount = "";
                entrustFragment.resultModel(tradingStockModel, isBuy, num);
                tradingStockModel = null;
            }

            tagFragment = entrustFragment;
        } else if (position == 2) {
            if (cancellationFragment == null) {
                isInitAction = false;
                cancellationFragment = (CancellationFragment) CancellationFragment.instantiate(this, CancellationFragment.class.getName());
                ft.add(R.id.layout, cancellationFragment, markFramentName);
            }
            tagFragment = cancellationFragment;
        } else if (position == 3) {
            if (tradingSeacherFragment == null) {
                isInitAction = false;
                tradingSeacherFragment = (TradingSeacherFragment) TradingSeacherFragment.instantiate(this, TradingSeacherFragment.class.getName());
                ft.add(R.id.layout, tradingSeacherFragment, markFramentName);
            }
            tagFragment = tradingSeacherFragment;
        }

        if (isInitAction) {
            tagFragment.activityCallBack();
        }

        // Hide and show are queued in the same transaction, so only the target stays visible after
        // the commit.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (tagFragment != null) {
            ft.show(tagFragment);
            currentFragment = tagFragment;
        }
        ft.commit();
    }

    /**
     * The same tag is used when adding fragments and when removing restored ones in onCreate;
     * position 2, for example, gives "trading_2".
     */
    public String markFramentName(int position) {
        return "trading_" + position;
    }

    /**
     * @param model
     * @param isBuy true:买入操作
     *              false:卖出操作
     * @param entrustAmount
     */
    public void resultEntust(TradingStockModel model, boolean isBuy, String entrustAmount) {
        // Stores the request in the pending fields that the entrust branch of onTabClick reads,
        // then asks the tab bar to select the second tab.
        this.isBuy = isBuy;
        this.entrustAmount = entrustAmount;
        tradingStockModel = model;
        tabBottomLayout.initOnClickTab2();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("TradingFragmentActivity onActivityResult----0");
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("TradingFragmentActivity onActivityResult---1");
        // On a success code with data, the returned stock and the buy/sell flag (buy when absent)
        // are routed through resultEntust with an empty amount.
        if (resultCode == IntentUtils.RESULTCODE_SUCESS && data != null) {
            TradingStockModel tradingStockModel = data.getParcelableExtra("key_model");
            boolean isBuy = data.getBooleanExtra("key_type", true);
            resultEntust(tradingStockModel, isBuy, "");
        }
    }
}
