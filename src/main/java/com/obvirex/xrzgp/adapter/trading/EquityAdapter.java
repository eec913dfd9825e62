/*
 * Shows TradingStockModel holdings through recycled EquityHoldView rows. Each row's holder
 * receives its own model plus the position string of the row just above it.
 */
package com.obvirex.xrzgp.adapter.trading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.holdView.trading.EquityHoldView;
import com.obvirex.xrzgp.model.trading.TradingStockModel;

import java.util.ArrayList;
import java.util.List;

public class EquityAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context context;
	private List<TradingStockModel> list = new ArrayList<TradingStockModel>();
	public EquityAdapter(Context c,LayoutInflater in) {
		context = c;
		inflater = in;
	}
	
	public List<TradingStockModel> getList() {
		return list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TradingStockModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EquityHoldView holdView = null;
		if(convertView == null) {
			holdView = new EquityHoldView();
			// This holder also takes the context when it builds its view.
			convertView = holdView.initView(context,inflater);
			convertView.setTag(holdView);
		}else {
			holdView = (EquityHoldView) convertView.getTag();
		}
		// Row 0 has no row above it and gets the empty string; row 2, for example, gets the value
		// from item 1.
		String nextPositionStr = "";
		if((position-1)>=0) {
			nextPositionStr = getItem(position-1).getPositionStr();
		}
		holdView.initData(getItem(position),nextPositionStr);
		return convertView;
	}

	/**
	 * Returns the empty string when the list is empty, otherwise the last row's position string.
	 */
	public String getPositionStr() {
		if(getCount()<=0) {
			return "";
		}
		return getItem(getCount()-1).getPositionStr();
	}

}
