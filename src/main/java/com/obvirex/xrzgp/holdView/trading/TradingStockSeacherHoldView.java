/*
 * Binds one stock search result (name and code) into a row whose clickable layout uses a listener
 * supplied by the caller.
 */
package com.obvirex.xrzgp.holdView.trading;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.trading.TradingStockModel;

public class TradingStockSeacherHoldView {

	private TextView tv_name, tv_code;
	private View layout;

	public View initView(LayoutInflater inflater, View.OnClickListener listener) {
		View view = inflater.inflate(R.layout.listview_trading_stock_seacher_item, null);
		layout = view.findViewById(R.id.layout);
		layout.setOnClickListener(listener);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_code = (TextView) view.findViewById(R.id.tv_code);
		return view;
	}

	public void initData(TradingStockModel model) {
		if (model != null) {
			// The model is set as a tag on the clickable layout so that the shared listener can
			// read it back through R.id.tag_model. A null model leaves the previous tag and text.
			layout.setTag(R.id.tag_model, model);
			tv_name.setText(model.getStockName());
			tv_code.setText(model.getStockCode());
		}
	}
}
