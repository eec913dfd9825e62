/*
 * Shows stock portfolio rows: only the first four while collapsed, all of them once expanded. Each
 * row is drawn by a recycled StocksIndexCombinationHoldView, which is told whether the row is the
 * last visible one and whether it is the first.
 */
package com.obvirex.xrzgp.adapter.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.holdView.stock.StocksIndexCombinationHoldView;
import com.obvirex.xrzgp.model.stock.StocksPortfolios;

import java.util.ArrayList;
import java.util.List;

public class StocksIndexCombinationAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<StocksPortfolios> data = new ArrayList<StocksPortfolios>();
	private boolean isCollapse = true;

	public StocksIndexCombinationAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		if (isCollapse) {
			// The collapsed count is min(size, 4): 7 items show 4, and 2 items show 2.
			return data.size() < 4 ? data.size() : 4;
		} else {
			return data.size();
		}
	}

	@Override
	public StocksPortfolios getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StocksIndexCombinationHoldView holdView = null;
		if (convertView == null) {
			holdView = new StocksIndexCombinationHoldView();
			convertView = holdView.initView(context, inflater);
			convertView.setTag(holdView);
		} else {
			holdView = (StocksIndexCombinationHoldView) convertView.getTag();
		}

		// The second argument is false only for the last visible row, and the third is true only
		// for row 0. While collapsed with 7 items, the last visible row is index 3, not 6.
		holdView.initData(getItem(position),
				position != getCount() - 1 ? true : false,
				position != 0 ? false : true);

		return convertView;
	}

	public List<StocksPortfolios> getData() {
		return data;
	}

	/**
	 * Changes only what getCount reports; a shown list updates after notifyDataSetChanged is
	 * called.
	 */
	public void setCollapse(boolean isCollapse) {
		this.isCollapse = isCollapse;
	}
}
