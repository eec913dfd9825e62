/*
 * Inflates a cost row and keeps references to its divider, caption and value views. No method here
 * sets their content, so the row shows what the layout defines.
 */
package com.obvirex.xrzgp.holdView.trading;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

public class EquityStockCostHoldView {
	private TextView tv_titile, tv_cost;
	private View line;

	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(
				R.layout.listview_trading_equity_stock_cost_item, null);
		line = view.findViewById(R.id.line);
		tv_titile = (TextView) view.findViewById(R.id.tv_titile);
		tv_cost = (TextView) view.findViewById(R.id.tv_cost);
		return view;
	}
}
