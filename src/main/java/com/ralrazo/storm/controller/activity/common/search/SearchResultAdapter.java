/*
 * Supplies search result rows to a list view. It keeps its own copy of the results and one shared
 * search key that every row highlights. Rows are inflated once and then recycled, each carrying a
 * SearchResultHolder as its tag.
 */
package com.ralrazo.storm.controller.activity.common.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.entity.http.search.HttpSearchResultBeanVo;
import com.obvirex.xrzgp.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter{
	
	private List<HttpSearchResultBeanVo> data = new ArrayList<HttpSearchResultBeanVo>();
	private LayoutInflater mInflater;
	
	
	public SearchResultAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
	}

	private String key;
	
	public void setKeyString(String key){
		this.key = key;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * A null list leaves the current rows in place. Callers must call notifyDataSetChanged
	 * afterwards, because this method does not.
	 */
	public void setData(List<HttpSearchResultBeanVo> data) {
		if(data != null) {
			this.data.clear();
			this.data.addAll(data);
		}
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SearchResultHolder holder = null;
		
		if (convertView == null) {
			holder = new SearchResultHolder();
			convertView = mInflater.inflate(R.layout.listview_search_result, null);
			holder.setupCanvas(convertView);
			// The listener is bound only when a row is first inflated, so
			// setOnSearchResultClickListener must be called before the list first draws. Recycled
			// rows keep the listener they were given.
			holder.setOnSearchResultClickListener(l);
			convertView.setTag(holder);
		}else{
			holder = (SearchResultHolder) convertView.getTag();
		}
		
		holder.updateCanvas(data.get(position),key);
		
		return convertView;
	}
	

	private SearchResultHolder.OnSearchResultClickListener l;
	public void setOnSearchResultClickListener(SearchResultHolder.OnSearchResultClickListener l) {
		this.l = l;
	}

	
}
