/*
 * Holds the info list for the fragment's XListView and binds each item through a recycled
 * OptionalInfoHolder, forwarding the fragment's click listener to every holder it creates.
 */
package com.ralrazo.storm.controller.activity.tab3.optional.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.entity.http.info.HttpOptionalInfoBeanVo;
import com.obvirex.xrzgp.R;

import java.util.ArrayList;
import java.util.List;

public class OptionalInfoAdapter extends BaseAdapter{
	//基本属性
	private Context context;
	//业务数据
	private ArrayList<HttpOptionalInfoBeanVo> data = new ArrayList<HttpOptionalInfoBeanVo>();
	//接口定义
	private OptionalInfoHolder.OptionalInfoClickListener listener;
	//提供给adapter外部的函数接口
	public void setOptionalInfoClickListener(OptionalInfoHolder.OptionalInfoClickListener l){
		listener = l;
	}

	public OptionalInfoAdapter(Context context){
		this.context = context;
	}

	public OptionalInfoAdapter(Context context, List<HttpOptionalInfoBeanVo> data){
		this(context);
		setData(data);
	}

	/**
	 * 加入，并不重置
	 * @param data
	 */
	public void setData(List<HttpOptionalInfoBeanVo> data){
		// Appends to the current rows, as pull-to-load needs; a null list makes addAll throw.
		this.data.addAll(data);
	}

	/**
	 * 加入，重置
	 * @param data
	 */
	public void resetData(List<HttpOptionalInfoBeanVo> data){
		// A null list is ignored, which keeps the current rows.
		if(data != null){
			this.data.clear();
			this.data.addAll(data);
		}
	}

	/**
	 * Returns the live list, so any change a caller makes to it shows only after
	 * notifyDataSetChanged.
	 */
	public ArrayList<HttpOptionalInfoBeanVo> getData(){
		return data;
	}

	public String getLastId(){
		// Gives the last item's id as text for the next page's cursor, or an empty string for an
		// empty list, matching the empty cursor of first-page requests.
		return data ==null || data.isEmpty()?"":""+ data.get(data.size() - 1).getId();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		OptionalInfoHolder infoHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_info_optional, null);
			infoHolder = new OptionalInfoHolder(context);
			infoHolder.setupCanvas(convertView);
			// The listener is copied only into newly created holders, so it has to be set before
			// the list first draws.
			infoHolder.setOptionalInfoClickListener(listener);
			convertView.setTag(infoHolder);
		}else{
			infoHolder = (OptionalInfoHolder) convertView.getTag();
		}
		infoHolder.updateCanvas(data.get(pos), pos);
		return convertView;
	}
}
