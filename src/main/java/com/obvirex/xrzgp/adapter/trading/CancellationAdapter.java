/*
 * Shows EntrustStockModel rows through recycled CancellationHoldView instances and exposes the
 * backing list for callers to fill. getPositionStr reports the position string of the last row
 * held.
 */
package com.obvirex.xrzgp.adapter.trading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.holdView.trading.CancellationHoldView;
import com.obvirex.xrzgp.model.trading.EntrustStockModel;

import java.util.ArrayList;
import java.util.List;

public class CancellationAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context context;
	private List<EntrustStockModel> list = new ArrayList<EntrustStockModel>();
	public CancellationAdapter(Context c,LayoutInflater in) {
		context = c;
		inflater = in;
	}
	
	/**
	 * Returns the live list, not a copy; call notifyDataSetChanged after editing it.
	 */
	public List<EntrustStockModel> getList() {
		return list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public EntrustStockModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CancellationHoldView holdView = null;
		if(convertView == null) {
			holdView = new CancellationHoldView();
			convertView = holdView.initView(inflater);
			convertView.setTag(holdView);
		}else {
			holdView = (CancellationHoldView) convertView.getTag();
		}
		holdView.initData(getItem(position));
		return convertView;
	}
	
	/**
	 * Returns the empty string when the list is empty. Otherwise it returns the last row's value,
	 * so with three rows it reads item 2.
	 */
	public String getPositionStr() {
		if(getCount()<=0) {
			return "";
		}
		return getItem(getCount()-1).getPositionStr();
	}

}
