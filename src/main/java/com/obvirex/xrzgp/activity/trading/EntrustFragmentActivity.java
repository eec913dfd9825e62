/*
 * Hosts one EntrustFragment, the buy or sell entrust screen for the stock passed in the launching
 * Intent. onCreate reads the "key_model" parcelable and the "key_type" flag, clears any fragment
 * the framework restored into the container, and then adds a new fragment that carries the same
 * two values as its arguments.
 */
package com.obvirex.xrzgp.activity.trading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.fragment.trading.EntrustFragment;
import com.obvirex.xrzgp.model.trading.TradingStockModel;

public class EntrustFragmentActivity extends TradingBaseFragmentActivity{

    //取得什么类型的股票。true为买股票，false为卖股票。
    private boolean isBuyStock = true;
    private TradingStockModel model;

    private EntrustFragment entrustFragment;	//委托投资股票查询界面


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_layout);
        initParams();
        // After a configuration change the fragment manager restores the old fragment into the
        // container. Removing it first keeps the container from holding two fragments once
        // initFragment adds a new one.
        if (savedInstanceState != null)
        {
            FragmentTransaction restoredFt = getSupportFragmentManager().beginTransaction();
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
            if (restored != null)
            {
                restoredFt.remove(restored);
            }
            restoredFt.commit();
            // Forces the removal to happen now, so that it is done before the add transaction in
            // initFragment is queued.
            getSupportFragmentManager().executePendingTransactions();
        }
        initFragment();
    }

    private void initParams()
    {
        model = getIntent().getParcelableExtra("key_model");
        isBuyStock = getIntent().getBooleanExtra("key_type", true);

        if(model==null)
        {
            finish();
        }
    }

    private void initFragment()
    {
        entrustFragment = new EntrustFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_model", model);
        bundle.putBoolean("key_type", isBuyStock);
        entrustFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, entrustFragment).commit();
    }

}
