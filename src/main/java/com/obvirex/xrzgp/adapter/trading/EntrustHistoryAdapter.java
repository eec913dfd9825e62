/*
 * Shows past EntrustStockModel entries with CancellationHoldView, like the cancellation list, but
 * binds them through initEntrustHistoryData instead of initData. It also holds a date range and a
 * choice index, set together by setParams and read back by the getters; row drawing here does not
 * use them.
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

public class EntrustHistoryAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context context;
	private List<EntrustStockModel> list = new ArrayList<EntrustStockModel>();
	
	private String dateStart;
	private String dateEnd ;
	private int chooseWhich = 0;
	public EntrustHistoryAdapter(Context c,LayoutInflater in) {
		context = c;
		inflater = in;
	}
	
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
		// The history binding method is used here instead of initData, so these rows are filled
		// differently from the cancellation list that shares the holder class.
		holdView.initEntrustHistoryData(getItem(position));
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
	 * Until this is called, both dates are null and chooseWhich is 0.
	 */
	public void setParams(String dateStart, String dateEnd,
			int chooseWhich) {
		this.dateStart = dateStart;
		this.dateEnd = dateEnd;
		this.chooseWhich = chooseWhich;
	}

	/**
	 * Returns the last row's position string, or the empty string when no rows are loaded.
	 */
	public String getPositionStr() {
		if(getCount()<=0) {
			return "";
		}
		return getItem(getCount()-1).getPositionStr();
	}

}
