/*
 * Renders one held position (name, code, profit, profit percentage, market value) and opens a
 * detail screen when the row is tapped. initData stores the model and a position string as tags on
 * content_layout, and onClick reads them back from the clicked view. The click therefore uses the
 * data last bound to that row, not holder fields. The context passed to initView is kept both for
 * colour lookup and for starting the activity.
 */
package com.obvirex.xrzgp.holdView.trading;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.activity.trading.EquityStockFragmentActivity;
import com.obvirex.xrzgp.model.trading.TradingStockModel;
import com.obvirex.xrzgp.utils.ObviRexUtils;

public class EquityHoldView implements View.OnClickListener {

    private TextView tv_name, tv_code;
    private TextView tv_profit, tv_percentage;
    private TextView tv_total;
    private RelativeLayout content_layout;

    private Context context;

    public View initView(Context context, LayoutInflater inflater) {
        this.context = context;
        View view = inflater.inflate(R.layout.listview_trading_equity_item, null);
        content_layout = (RelativeLayout) view.findViewById(R.id.content_layout);
        content_layout.setOnClickListener(this);

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_code = (TextView) view.findViewById(R.id.tv_code);
        tv_profit = (TextView) view.findViewById(R.id.tv_profit);
        tv_percentage = (TextView) view.findViewById(R.id.tv_percentage);
        tv_total = (TextView) view.findViewById(R.id.tv_total);
        return view;
    }

    public void initData(TradingStockModel tradingStockModel,
            String nextPositionStr) {
        // A null model leaves the tags and text from the previous binding in place.
        if (tradingStockModel != null) {
            content_layout.setTag(R.id.tag_model, tradingStockModel);
            content_layout.setTag(R.id.tag_type, nextPositionStr);
            tv_name.setText(tradingStockModel.getStockName());
            tv_code.setText(tradingStockModel.getStockCode());
            tv_profit.setText(tradingStockModel.getIncomeBalance());
            tv_percentage.setText(tradingStockModel.getIncomeBalancePercent());
            tv_total.setText(tradingStockModel.getMarketValue());
            // Only the profit text is coloured, chosen from the income balance. The percentage and
            // total keep their layout colour.
            tv_profit.setTextColor(context.getResources().getColor(
                    ObviRexUtils.getTvPercentColor(tradingStockModel.getIncomeBalance())));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_layout:
                TradingStockModel tradingStockModel=(TradingStockModel) v.getTag(R.id.tag_model);
                String nextPositionStr=(String) v.getTag(R.id.tag_type);
                Intent equityStockIntent=new Intent(context, EquityStockFragmentActivity.class);
                equityStockIntent.putExtra("key_model", tradingStockModel);
                equityStockIntent.putExtra("key_keyword", nextPositionStr);
                ((ZCXrzBaseFragmentActivity) context).startActivityForResult(equityStockIntent,1);
                break;
        }
    }
}
