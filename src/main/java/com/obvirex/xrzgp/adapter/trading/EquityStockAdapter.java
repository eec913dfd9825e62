/*
 * Shows a fixed set of ten rows that carry no data, picking a row layout by view type. getView
 * sends each position to one of three builders. Each builder inflates its own holder view on first
 * use and recovers it from the tag afterwards, and none of them binds data. Because
 * getItemViewType returns the first type for every position, only the history builder is reached.
 */
package com.obvirex.xrzgp.adapter.trading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.holdView.trading.EquityStockCostHoldView;
import com.obvirex.xrzgp.holdView.trading.EquityStockHisFootHoldView;
import com.obvirex.xrzgp.holdView.trading.EquityStockHisHoldView;

public class EquityStockAdapter extends BaseAdapter {

	private static final int VIEW_TYPE_HIS_1 = 1;
	private static final int VIEW_TYPE_HIS_2 = 2;
	private static final int VIEW_TYPE_COSS = 3;

	private Context context;
	private LayoutInflater inflater;

	public EquityStockAdapter(Context c, LayoutInflater in) {
		context = c;
		inflater = in;
	}

	@Override
	public int getCount() {
		// The count is fixed at 10; there is no backing list.
		return 10;
	}

	@Override
	public Object getItem(int position) {
		// No items exist, so this returns null for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Every position is reported as VIEW_TYPE_HIS_1, so the other two branches in getView are
		// not taken.
		return VIEW_TYPE_HIS_1;
	}

	@Override
	public int getViewTypeCount() {
		// Tells the list view how many separate recycle pools to keep, one per view type.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// If the type matches none of the branches, convertView is returned unchanged.
		int type = getItemViewType(position);
		if (type == VIEW_TYPE_HIS_1) {
			convertView = getHisView(position, convertView, parent);
		} else if (type == VIEW_TYPE_HIS_2) {
			convertView = getHisFootView(position, convertView, parent);
		} else if (type == VIEW_TYPE_COSS) {
			convertView = getCostView(position, convertView, parent);
		}
		return convertView;
	}

	private View getHisView(int position, View convertView, ViewGroup parent) {
		EquityStockHisHoldView holdView = null;
		if (convertView == null) {
			holdView = new EquityStockHisHoldView();
			convertView = holdView.initView(inflater);
			convertView.setTag(holdView);
		} else {
			holdView = (EquityStockHisHoldView) convertView.getTag();
		}
		// The holder is created or recovered but nothing is bound, so the row shows only what its
		// inflated layout holds.
		return convertView;
	}

	private View getHisFootView(int position, View convertView, ViewGroup parent) {
		EquityStockHisFootHoldView holdView = null;
		if (convertView == null) {
			holdView = new EquityStockHisFootHoldView();
			convertView = holdView.initView(inflater);
			convertView.setTag(holdView);
		} else {
			holdView = (EquityStockHisFootHoldView) convertView.getTag();
		}
		return convertView;
	}

	private View getCostView(int position, View convertView, ViewGroup parent) {
		EquityStockCostHoldView holdView = null;
		if (convertView == null) {
			holdView = new EquityStockCostHoldView();
			convertView = holdView.initView(inflater);
			convertView.setTag(holdView);
		} else {
			holdView = (EquityStockCostHoldView) convertView.getTag();
		}
		return convertView;
	}
}
