/*
 * Shows a list of stock adjustment entries. Each row is drawn by a BClientAdjustHoldView that is
 * created once per new row and then refreshed with the entry at its position. Data arrives through
 * setData, so the list reports zero rows until then.
 */
package com.obvirex.xrzgp.adapter.b_client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.holdView.b_client.BClientAdjustHoldView;
import com.obvirex.xrzgp.response.b_client.AdjustStockBeanResponse;

import java.util.ArrayList;

public class BClientAdjustAdapter extends BaseAdapter{

	private ArrayList<AdjustStockBeanResponse> stockAdjust;
	private ZCXrzBaseFragmentActivity context;
	
	public void setData(ArrayList<AdjustStockBeanResponse> arrayList) {
		this.stockAdjust = arrayList;
		notifyDataSetChanged();
	}
	
	public BClientAdjustAdapter(ZCXrzBaseFragmentActivity context){
		this.context=context;
	}
	
	public ArrayList<AdjustStockBeanResponse> getData() {
		return stockAdjust;
	}

	@Override
	public int getCount() {
		return null==stockAdjust?0:stockAdjust.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null==convertView){
			// The hold view gets this adapter as well as the activity. getTag below expects
			// initView to have stored the hold view as the row's tag.
			BClientAdjustHoldView holdView = new BClientAdjustHoldView(context, this);
			convertView = holdView.initView();
		}
		final BClientAdjustHoldView holdView = (BClientAdjustHoldView) convertView.getTag();
		holdView.updateCanvas(stockAdjust.get(position));
		return convertView;
	}

}
