package com.obvirex.xrzgp.holdView.trading;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

/**
 * Inflates the closing row of the history list; like the history row, nothing here fills it.
 */
public class EquityStockHisFootHoldView {
	private TextView tv_titile;
	private View line;

	public View initView(LayoutInflater inflater) {
		// With a null root, the layout_ attributes of the layout's root are not applied until the
		// view is added to a parent.
		View view = inflater.inflate(
				R.layout.listview_trading_equity_stock_his_item_2, null);
		line = view.findViewById(R.id.line);
		tv_titile = (TextView) view.findViewById(R.id.tv_titile);
		return view;
	}

}
