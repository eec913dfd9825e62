/*
 * Feeds the keyword-suggestion list. It keeps its own copy of the suggestion beans and inflates
 * one of two row layouts per item type, binding each row through a SearchKeyHolder stored in the
 * row's tag. The query set through setKeyString and the click listener are handed to each holder.
 */
package com.ralrazo.storm.controller.activity.common.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.entity.http.search.HttpSearchKeyBeanVo;
import com.obvirex.xrzgp.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

	public static final int TYPE_COMBINATION = 0;
	public static final int TYPE_STOCK = 1;

	private List<HttpSearchKeyBeanVo> data = new ArrayList<HttpSearchKeyBeanVo>();
	private LayoutInflater mInflater;

	private String key;

	private SearchKeyHolder.OnSearchKeyClickListener l;

	public SearchAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setKeyString(String key) {
		this.key = key;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	public void setData(List<HttpSearchKeyBeanVo> data) {
		if (data != null) {
			this.clearData();
			this.data.addAll(data);
		}
	}

	public void clearData() {
		data.clear();
	}

	@Override
	public Object getItem(int position) {
		// Rows are bound straight from data, so no item object is returned.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// The types from getItemViewType must stay in the range 0 to 1, which is what ListView
		// expects for a count of 2.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return data.get(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);

		SearchKeyHolder holder = null;

		if (convertView == null) {
			holder = new SearchKeyHolder();

			if (type == TYPE_COMBINATION) {
				// Any type other than 0 gets the stock layout.
				convertView = mInflater.inflate(R.layout.listview_search_type_combination, null);
			} else {
				convertView = mInflater.inflate(R.layout.listview_search_type_stock, null);
			}

			holder.setupCanvas(convertView);
			// The listener reaches a holder only when its row is created, so it should be set
			// before any rows are built.
			holder.setOnSearchKeyClickListener(l);
			convertView.setTag(holder);
		} else {
			holder = (SearchKeyHolder) convertView.getTag();
		}

		holder.updateCanvas(data.get(position), key);
		return convertView;
	}

	public void setOnSearchKeyClickListener(SearchKeyHolder.OnSearchKeyClickListener l) {
		this.l = l;
	}
}
