/*
 * Feeds the rows of a combination's stock holdings into a list view, with one ContainStockHolder
 * per recycled row. The host gives the list with setData, the click callback with
 * setCombDetailInterface, and the ViewFlipper child to show with showDisplayChild, which redraws
 * every row at once.
 */
package com.ralrazo.storm.controller.activity.common.combdetail.adapter.stock_hold;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.controller.activity.common.combdetail.adapter.CombDetailInterface;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;
import com.obvirex.xrzgp.R;

import java.util.List;

public class ContainStockAdapter  extends BaseAdapter{
	private Context context;
	private List<HttpCombinationDetailStocksVo> data;
	/**
	 * The same FrameStocksHolder is handed to every row holder, so a tap on any row's flipper
	 * reaches it.
	 */
	private FrameStocksHolder holder;
	private CombDetailInterface l;
	private int displayChild = 0;
	
	public ContainStockAdapter(Context context,FrameStocksHolder holder){
		this.context = context;
		this.holder = holder;
	}
	@Override
	public int getCount() {
		return (data == null) ? 0 : data.size();
	}
	/**
	 * This does not notify the list, so the rows redraw only after a later notifyDataSetChanged or
	 * showDisplayChild.
	 */
	public void setData(List<HttpCombinationDetailStocksVo> data){
		this.data = data;
	}
	public void showDisplayChild(int i){
		displayChild = i;
		this.notifyDataSetChanged();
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
		ContainStockHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_comb_detail_type_stocks_containview, null);
			holder = new ContainStockHolder(context,this.holder);
			holder.setupCanvas(convertView);
			// The callback is copied in only when a row is first inflated, so
			// setCombDetailInterface must be called before the rows are built if they are to
			// receive it.
			holder.setCombDetailInterface(l);
			convertView.setTag(holder);
		}else{
			holder = (ContainStockHolder)convertView.getTag();
		}
		
		// getCount returns 0 for a null list, so data is non-null whenever a row is drawn here.
		holder.updateCanvas(data.get(pos),data,displayChild);
		return convertView;
	}
	
	public void setCombDetailInterface(CombDetailInterface l){
		this.l = l;
	}
}
