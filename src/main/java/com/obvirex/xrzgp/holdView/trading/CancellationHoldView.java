/*
 * Builds one list row for trading orders and fills it from either an order record or a deal
 * record. initView must run first, since it inflates the row and stores its views in fields. Each
 * initData variant then writes its own captions into the same label and value pairs, so the slot
 * names (buy/sell, time, price, number) only match their content in the plain order mode. The
 * third block always starts hidden, and it and the date line appear only when the record has a
 * value for them.
 */
package com.obvirex.xrzgp.holdView.trading;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.trading.DealStockModel;
import com.obvirex.xrzgp.model.trading.EntrustStockModel;
import com.obvirex.xrzgp.utils.ObviRexUtils;

public class CancellationHoldView {
	private TextView tv_name, tv_code, tv_state;
	private TextView tv_buySell_title, tv_buySell;
	private TextView tv_time_title, tv_time;
	private TextView tv_price_title, tv_price;
	private TextView tv_num_title, tv_num;
	private TextView tv_1_title, tv_1;
	private TextView tv_2_title, tv_2;
	private View layout_3;
	private TextView tv_date;

	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(
				R.layout.listview_trading_cancellation_item, null);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_code = (TextView) view.findViewById(R.id.tv_code);
		tv_state = (TextView) view.findViewById(R.id.tv_state);
		tv_buySell_title = (TextView) view.findViewById(R.id.tv_buySell_title);
		tv_buySell = (TextView) view.findViewById(R.id.tv_buySell);
		tv_time_title = (TextView) view.findViewById(R.id.tv_time_title);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_price_title = (TextView) view.findViewById(R.id.tv_price_title);
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		tv_num_title = (TextView) view.findViewById(R.id.tv_num_title);
		tv_num = (TextView) view.findViewById(R.id.tv_num);

		tv_1_title = (TextView) view.findViewById(R.id.tv_1_title);
		tv_1 = (TextView) view.findViewById(R.id.tv_1);
		tv_2_title = (TextView) view.findViewById(R.id.tv_2_title);
		tv_2 = (TextView) view.findViewById(R.id.tv_2);
		layout_3 = view.findViewById(R.id.layout_3);
		tv_date = (TextView) view.findViewById(R.id.tv_date);
		return view;
	}

	/**
	 * Fills the row for a live order with status and four captioned fields, and hides the third
	 * block and the date. On a null model only layout_3 is hidden, and the other views keep their
	 * previous text.
	 */
	public void initData(EntrustStockModel model) {
		layout_3.setVisibility(View.GONE);
		if (model != null) {
			tv_name.setText(model.getStockName());
			tv_code.setText(model.getStockCode());
			tv_state.setText(model.getEntrustStatus());

			tv_buySell_title.setText("类型：");
			tv_buySell.setText(model.getEntrustBs());// 委托方向

			tv_time_title.setText("时间：");
			tv_time.setText(model.getEntrustTime());// 时间

			tv_price_title.setText("价格：");
			tv_price.setText(model.getEntrustPrice());

			tv_num_title.setText("数量：");
			tv_num.setText(model.getEntrustAmount());
			tv_date.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the row for a past order. Unlike initData, it also colours the status and can show a
	 * traded quantity and the order date.
	 */
	public void initEntrustHistoryData(EntrustStockModel model) {
		layout_3.setVisibility(View.GONE);
		if (model != null) {
			tv_name.setText(model.getStockName());
			tv_code.setText(model.getStockCode());
			tv_state.setText(model.getEntrustStatus());
			// The status colour is taken from the direction value, not from the status itself, as
			// a colour resource id from ObviRexUtils.
			int color = ObviRexUtils.getOperateColor(model.getEntrustBs());
			tv_state.setTextColor(tv_state.getResources().getColor(color));

			tv_buySell_title.setText("买卖标示：");
			tv_buySell.setText(model.getEntrustBs());

			tv_time_title.setText("委托时间：");
			tv_time.setText(model.getEntrustTime());// 时间

			tv_price_title.setText("委托价格：");
			tv_price.setText(model.getEntrustPrice());

			tv_num_title.setText("委托数量：");
			tv_num.setText(model.getEntrustAmount());

			// If the traded amount is null or empty, the third block stays hidden. Otherwise only
			// its first pair is shown, captioned as traded quantity, and the second pair is
			// hidden.
			if (StringUtil.isNullOrEmpty(model.getBusinessAmount())) {
				layout_3.setVisibility(View.GONE);
			} else {
				layout_3.setVisibility(View.VISIBLE);
				tv_2_title.setVisibility(View.GONE);
				tv_2.setVisibility(View.GONE);
				tv_1_title.setText("成交数量：");
				tv_1.setText(model.getBusinessAmount());
			}

			if (!StringUtil.isNullOrEmpty(model.getEntrustDate())) {
				tv_date.setText(model.getEntrustDate());
				tv_date.setVisibility(View.VISIBLE);
			} else {
				tv_date.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Fills the row for a completed deal, with the status slot showing the direction. The pairs
	 * are relabelled so the buy/sell slot holds the deal amount, the time slot the quantity, the
	 * price slot the time and the number slot the price.
	 */
	public void initData(DealStockModel model) {
		layout_3.setVisibility(View.GONE);
		if (model != null) {
			tv_name.setText(model.getStockName());
			tv_code.setText(model.getStockCode());
			tv_state.setText(model.getEntrustBs());
			int color = ObviRexUtils.getOperateColor(model.getEntrustBs());
			tv_state.setTextColor(tv_state.getResources().getColor(color));

			tv_buySell_title.setText("成交金额：");
			tv_buySell.setText(model.getOccurPrice());

			tv_time_title.setText("成交数量：");
			tv_time.setText(model.getOccurAmount());

			tv_price_title.setText("成交时间：");
			tv_price.setText(model.getBusinessTime());

			tv_num_title.setText("成交价格：");
			tv_num.setText(model.getBusinessPrice());

			if (!StringUtil.isNullOrEmpty(model.getBusinessDate())) {
				tv_date.setText(model.getBusinessDate());
				tv_date.setVisibility(View.VISIBLE);
			} else {
				tv_date.setVisibility(View.GONE);
			}
		}
	}

}
