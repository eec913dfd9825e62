/*
 * Shows one price level of a quote snapshot (caption, price and size) in a clickable row, and
 * colours the price against the current price. A click on the row goes to the tab click listener
 * passed to initView.
 */
package com.obvirex.xrzgp.holdView.trading;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.NumUtils;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.trading.PriceSnapshotItem;
import com.obvirex.xrzgp.utils.ObviRexUtils;
import com.obvirex.xrzgp.view.TabBottomLayout;

public class EntrustBuySelHoldView implements View.OnClickListener {
	private TabBottomLayout.OnTabClickListener onTabClickListener;
	private TextView tv_title, tv_price, tv_number;

	public View initView(LayoutInflater inflater,
			TabBottomLayout.OnTabClickListener onTabClickListener) {
		this.onTabClickListener = onTabClickListener;
		View view = inflater
				.inflate(R.layout.listview_entrust_buy_sel_item, null);
		view.setOnClickListener(this);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		tv_number = (TextView) view.findViewById(R.id.tv_number);
		return view;
	}

	public void initData(PriceSnapshotItem priceSnapshotItem,
			double currentPrice) {
		// Without a snapshot item, both values show placeholders and the colour depends on
		// currentPrice alone. The caption is not touched, so a title set through setTitil stays.
		if (priceSnapshotItem == null) {
			tv_price.setText("--.--");
			tv_number.setText("--.--");
			int color = ObviRexUtils.getTvPercentColor(currentPrice);
			tv_price.setTextColor(tv_price.getContext().getResources()
					.getColor(color));
		} else {
			tv_title.setText(priceSnapshotItem.getDesc());
			tv_price.setText(priceSnapshotItem.getPrice());
			tv_number.setText(priceSnapshotItem.getAmount());
			// colour the price by its difference to the current price
			double priceDiff = NumUtils.sub(priceSnapshotItem.getPrice(),
					currentPrice + "");
			// currentPrice is passed to NumUtils.sub as a string. For example, a level at 10.50
			// against a current price of 10.20 yields 0.30, which picks the colour.
			int color = ObviRexUtils.getTvPercentColor(priceDiff);
			tv_price.setTextColor(tv_price.getContext().getResources()
					.getColor(color));
		}
	}

	public void setTitil(String title) {
		tv_title.setText(title);
	}

	@Override
	public void onClick(View v) {
		if (onTabClickListener != null) {
			// The listener gets -1 as the index and tv_price as the view. If no listener was
			// given, clicks do nothing.
			onTabClickListener.onTabClick(-1, tv_price, null);
		}
	}
}
