/*
 * Shows PopTradingModel rows in recycled PopTradingHodView views, which callers fill through the
 * live list from getList.
 */
package com.obvirex.xrzgp.adapter.trading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.holdView.trading.PopTradingHodView;
import com.obvirex.xrzgp.model.trading.PopTradingModel;

import java.util.ArrayList;
import java.util.List;

public class PopTradingAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<PopTradingModel> list = new ArrayList<PopTradingModel>();
	public PopTradingAdapter(Context c) {
		context = c;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Returns the backing list itself; edit it and then call notifyDataSetChanged.
	 */
	public List<PopTradingModel> getList() {
		return list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PopTradingModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopTradingHodView holdView = null;
		if(convertView == null) {
			holdView = new PopTradingHodView();
			convertView = holdView.initView(inflater);
			convertView.setTag(holdView);
		}else {
			holdView = (PopTradingHodView) convertView.getTag();
		}
		// The flag is true only for the last row: with five rows, only position 4 gets true. When
		// the list grows, which row is last changes after notifyDataSetChanged.
		holdView.initData(getItem(position),position==getCount()-1);
		return convertView;
	}

}
