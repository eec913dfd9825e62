/*
 * Shows DealStockModel rows using the same CancellationHoldView as the entrust lists. It also
 * keeps the date range and choice index last set by the caller. The stored parameters are only
 * held and returned here; drawing a row does not read them.
 */
package com.obvirex.xrzgp.adapter.trading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.holdView.trading.CancellationHoldView;
import com.obvirex.xrzgp.model.trading.DealStockModel;

import java.util.ArrayList;
import java.util.List;

public class DealHistoryAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context context;
	private List<DealStockModel> list = new ArrayList<DealStockModel>();
	
	private String dateStart;
	private String dateEnd ;
	private int chooseWhich = 0;
	public DealHistoryAdapter(Context c,LayoutInflater in) {
		context = c;
		inflater = in;
	}
	
	public List<DealStockModel> getList() {
		return list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DealStockModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Deal rows reuse CancellationHoldView, whose initData here takes a DealStockModel. A
		// recycled view always carries that holder because this adapter has a single row type.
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
	
	public String getDateStart() {
		return dateStart;
	}

	public String getDateEnd() {
		return dateEnd;
	}

	public int getChooseWhich() {
		return chooseWhich;
	}

	/**
	 * Stores the three values together. dateStart and dateEnd stay null until the first call, and
	 * chooseWhich starts at 0.
	 */
	public void setParams(String dateStart, String dateEnd,
			int chooseWhich) {
		this.dateStart = dateStart;
		this.dateEnd = dateEnd;
		this.chooseWhich = chooseWhich;
	}

	/**
	 * Returns the empty string for an empty list, otherwise the position string of the last row.
	 */
	public String getPositionStr() {
		if(getCount()<=0) {
			return "";
		}
		return getItem(getCount()-1).getPositionStr();
	}

}
