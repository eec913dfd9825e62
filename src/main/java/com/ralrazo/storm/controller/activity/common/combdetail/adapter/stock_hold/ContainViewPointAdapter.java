/*
 * Lists a combination's viewpoint comments, with one ContainViewPointHolder per recycled row and
 * an optional cap on how many rows show. setData replaces the comment bundle and redraws. The page
 * string goes to each holder for use in its praise requests.
 */
package com.ralrazo.storm.controller.activity.common.combdetail.adapter.stock_hold;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.entity.http.comb_detail.HttpCombViewPointVo;
import com.obvirex.xrzgp.R;

public class ContainViewPointAdapter extends BaseAdapter{
	private Context context;
	private String page;
	private HttpCombViewPointVo data;
	/**
	 * With 5 comments, a cap of 3 gives 3 rows and a cap of 8 gives 5.
	 */
	private int maxCount;
	
	/**
	 * Zero means no cap; a nonzero cap above the comment count shows every comment.
	 */
	public void setMaxCoount(int count){
		this.maxCount = count;
	}
	public void setData(HttpCombViewPointVo data){
		this.data = data;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Null data or a null comment list gives 0 rows, so getView never reads a missing list.
		return (data == null || data.getComments() == null) ? 0 : (maxCount == 0) ? data.getComments().size() : Math.min(maxCount, data.getComments().size());
	}
	
	public ContainViewPointAdapter(Context context,String page){
		this.context = context;
		this.page = page;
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
		ContainViewPointHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_comb_detail_type_viewpoint_containview, null);
			// Each new holder gets the adapter's page string, which is sent with its praise
			// requests.
			holder = new ContainViewPointHolder(context,page);
			holder.setupCanvas(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ContainViewPointHolder)convertView.getTag();
		}
		
		// pos stays below getCount, which is at most the size of the comment list.
		holder.updateCanvas(data.getComments().get(pos));
		return convertView;
	}

}
