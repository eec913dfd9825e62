/*
 * Inflates one history row and looks up its divider, caption, date, price and number views. The
 * class only stores these references, so the row text comes from the layout itself.
 */
package com.obvirex.xrzgp.holdView.trading;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

public class EquityStockHisHoldView {
	private TextView tv_titile, tv_data;
	private TextView tv_price, tv_number;
	private View line;

	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(
				R.layout.listview_trading_equity_stock_his_item_1, null);
		line = view.findViewById(R.id.line);
		tv_titile = (TextView) view.findViewById(R.id.tv_titile);
		tv_data = (TextView) view.findViewById(R.id.tv_data);
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		tv_number = (TextView) view.findViewById(R.id.tv_number);
		return view;
	}

}
