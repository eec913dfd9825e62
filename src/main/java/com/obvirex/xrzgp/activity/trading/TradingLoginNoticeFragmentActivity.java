/*
 * Disclaimer screen shown before trading login. Tapping submit stores acceptance under
 * "key_trading_login_notice" in ConfigManager, opens trade login and finishes, so pressing back
 * does not return to this screen.
 */
package com.obvirex.xrzgp.activity.trading;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.config.ConfigManager;
import com.obvirex.xrzgp.utils.IntentUtils;

/**
 * 免责声明页面
 */
public class TradingLoginNoticeFragmentActivity extends TradingBaseFragmentActivity implements View.OnClickListener {

    private TextView tv_submit;
    private ImageView img_reCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_login_notice_layout);
        initActionBar();
        initView();
    }

    private void initActionBar() {
        actionBarLayout.getActionbar_back_layout();
        actionBarLayout.getActionbar_title().setText("免责声明");
    }

    private void initView() {
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        img_reCheck = (ImageView) findViewById(R.id.img_reCheck);
        // Starts selected and has a click listener, but onClick has no branch for this view, so
        // submitting does not depend on its state.
        img_reCheck.setSelected(true);
        img_reCheck.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_submit:
                // The acceptance flag is written before leaving this screen, so it is already
                // stored when the login screen starts.
                new ConfigManager(this).setBooleanValue("key_trading_login_notice", true);
                IntentUtils.startTradeLogin(this);
                finish();
                break;
        }
    }
}
