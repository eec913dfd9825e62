/*
 * Shows a list of CombAdjustItem rows, one PopStockTargetPriceHoldView per row, reusing recycled
 * row views through their tag. Callers fill the list returned by getList and then refresh the
 * adapter. The adapter holds no other state.
 */
package com.obvirex.xrzgp.adapter.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.holdView.stock.PopStockTargetPriceHoldView;
import com.obvirex.xrzgp.model.stock.CombAdjustItem;

import java.util.ArrayList;
import java.util.List;

public class PopStockTargetPriceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<CombAdjustItem> list = new ArrayList<CombAdjustItem>();

	public PopStockTargetPriceAdapter(Context c) {
		context = c;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the live backing list, not a copy. After changing it, call notifyDataSetChanged so
	 * the list view picks up the new count.
	 */
	public List<CombAdjustItem> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CombAdjustItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopStockTargetPriceHoldView holdView = null;
		// A row view is inflated only when nothing is recycled. The holder is stored as the view's
		// tag so the else branch can recover it from a recycled view.
		if (convertView == null) {
			holdView = new PopStockTargetPriceHoldView();
			convertView = holdView.initView(inflater);
			convertView.setTag(holdView);
		} else {
			holdView = (PopStockTargetPriceHoldView) convertView.getTag();
		}
		CombAdjustItem adjust = getItem(position);
		holdView.initData(adjust, true);
		return convertView;
	}

}
