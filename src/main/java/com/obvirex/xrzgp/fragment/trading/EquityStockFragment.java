/*
 * Builds a position-detail screen: an XListView backed by EquityStockAdapter, under a header
 * holding position figures and a two-tab history/cost switch. onCreateView inflates the equity
 * list layout, adds the header and then sets the adapter. Tapping either tab goes through onClick
 * to setHisAndCostSelect, which keeps exactly one tab selected and swaps the indicator background
 * to match.
 */
package com.obvirex.xrzgp.fragment.trading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrazo.storm.widget.XListView;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.adapter.trading.EquityStockAdapter;
import com.obvirex.xrzgp.fragment.ZCXrzBaseFragment;

public class EquityStockFragment extends ZCXrzBaseFragment implements View.OnClickListener {
	private XListView xListView;
	private EquityStockAdapter equityStockAdapter;

	private View head_top_layout;
	private TextView tv_history, tv_cost;
	private View view_history;
	private TextView tv_head_number, tv_head_percentage, tv_head_profit, tv_head_total;
	private TextView tv_cb_price, tv_current_price;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the same list layout as EquityFragment; only the header layout differs.
		View view = inflater.inflate(R.layout.fragment_trading_equity_layout, null);
		xListView = (XListView) view.findViewById(R.id.xListView);
		xListView.addHeaderView(initListViewHead(inflater));
		equityStockAdapter = new EquityStockAdapter(getActivity(), inflater);
		xListView.setAdapter(equityStockAdapter);
		return view;
	}

	private View initListViewHead(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.listview_trading_equity_stock_head, null);
		head_top_layout = view.findViewById(R.id.head_top_layout);
		view_history = view.findViewById(R.id.view_history);
		tv_head_profit = (TextView) view.findViewById(R.id.tv_head_profit);
		tv_head_percentage = (TextView) view.findViewById(R.id.tv_head_percentage);
		tv_head_total = (TextView) view.findViewById(R.id.tv_head_total);
		tv_head_number = (TextView) view.findViewById(R.id.tv_head_number);
		tv_cb_price = (TextView) view.findViewById(R.id.tv_cb_price);
		tv_current_price = (TextView) view.findViewById(R.id.tv_current_price);
		tv_history = (TextView) view.findViewById(R.id.tv_history);
		tv_history.setOnClickListener(this);
		tv_cost = (TextView) view.findViewById(R.id.tv_cost);
		tv_cost.setOnClickListener(this);
		// Defaults to the history tab, and it must come after tv_history, tv_cost and view_history
		// are found, since setHisAndCostSelect uses all three.
		setHisAndCostSelect(true);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void activityCallBack() {
	}

	@Override
	public void initActionBar() {
	}

	@Override
	public void initLoadingLayout() {
		// Hides the shared loading layout when the host provides one.
		if (loadingLayout != null) {
			loadingLayout.setGoneView();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the two tab ids change state; clicks from any other view are ignored.
		switch (id) {
		case R.id.tv_cost:
			setHisAndCostSelect(false);
			break;
		case R.id.tv_history:
			setHisAndCostSelect(true);
			break;
		}
	}

	/**
	 * The two tabs are always set opposite, e.g. false selects tv_cost, deselects tv_history and
	 * switches the indicator to the right-hand drawable.
	 */
	private void setHisAndCostSelect(boolean isSelectHis) {
		tv_history.setSelected(isSelectHis);
		if (isSelectHis)
			view_history.setBackgroundResource(R.drawable.draw_redioleft);
		else
			view_history.setBackgroundResource(R.drawable.draw_redioright);
		tv_cost.setSelected(!isSelectHis);
	}

}
