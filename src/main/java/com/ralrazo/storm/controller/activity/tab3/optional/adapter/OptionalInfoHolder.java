/*
 * Binds one info row: title, summary, time and a nested ContainListView of portfolio cells, all
 * recolored by read state. A tap on the row goes to the OptionalInfoClickListener together with
 * this holder, so the caller can redraw just this row. Taps on nested cells arrive through
 * onGridClick and go to the same listener. setupCanvas must run before updateCanvas.
 */
package com.ralrazo.storm.controller.activity.tab3.optional.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.info.HttpOptionalInfoBeanVo;
import com.ralrazo.storm.entity.http.info.HttpOptionalInfoCombitionBeanVo;
import com.ralrazo.storm.widget.listview.ContainListView;
import com.obvirex.xrzgp.R;

/**
 * 自选资讯（三格风格的）整体listview的一行样式Holder
 * @See ContainListViewHolder
 */
public class OptionalInfoHolder implements View.OnClickListener, ContainListViewHolder.GridClickListener{
	//基本属性
	private Context context;
	private int pos;
	private View convertView;
	//对外接口
	public static interface OptionalInfoClickListener{
		public void onOptionalInfoClick(OptionalInfoHolder holder, HttpOptionalInfoBeanVo data, int pos);
		public void onOptionalInfoGridClick(View gridConvertView, HttpOptionalInfoCombitionBeanVo data);
	}
	//业务数据
	private HttpOptionalInfoBeanVo data;
	//对外接口变量
	private OptionalInfoClickListener listener;

	public OptionalInfoHolder(Context context){
		this.context = context;
	}

	/**
	 * 构建view控件
	 * @param convertView
	 */
	public void setupCanvas(View convertView){
		this.convertView = convertView;
		convertView.setOnClickListener(this);
		tv_seg = (TextView) convertView.findViewById(R.id.tv_seg);
		tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		listView = (ContainListView) convertView.findViewById(R.id.listView);
		lvAdapter = new ContainListViewAdapter(context);
		// The holder registers itself with the nested adapter so that cell taps come back here.
		listView.setAdapter(lvAdapter);
		lvAdapter.setGridClickListener(this);
	}

	/**
	 * 更新view界面
	 * @param data
	 */
	public void updateCanvas(HttpOptionalInfoBeanVo data, int pos){
		if(data != null){
			this.data = data;
			this.pos = pos;
			//更新显示框
			tv_title.setText(data.getTitle());
			// Summaries over 40 characters are cut to the first 40 plus an ellipsis; e.g. a
			// 50-character summary shows 40 characters and "...", while one of exactly 40 shows
			// whole.
			if(data.getSeg().length()>40) tv_seg.setText(data.getSeg().substring(0, 40)+"...");
			else tv_seg.setText(data.getSeg());
			tv_time.setText(data.getStime());
			// Unless the list is null, the nested adapter regroups the portfolios into rows on
			// each bind, replacing those of the item this recycled view showed before.
			lvAdapter.setData(data.getPortfolios());
			lvAdapter.notifyDataSetChanged();
			//update read status
			drawIsRead(data);
		}
	}

	/**
	 * 更新可视化界面
	 * @param data
	 */
	public void drawIsRead(HttpOptionalInfoBeanVo data) {
		// Each state sets both text colors and passes the flag to the nested adapter, whose notify
		// recolors the portfolio cells.
		if(!data.isReaded()){
			tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_textColor_black));
			tv_seg.setTextColor(tv_seg.getResources().getColor(R.color.app_textColor_darkgray));
			lvAdapter.setIsRead(false);
			lvAdapter.notifyDataSetChanged();
		}else{
			tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_color_gray_readed3));
			tv_seg.setTextColor(tv_seg.getResources().getColor(R.color.app_color_gray_readed2));
			lvAdapter.setIsRead(true);
			lvAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		if(listener != null) listener.onOptionalInfoClick(this, data, pos);
	}

	//提供给外部的接口函数
	public void setOptionalInfoClickListener(OptionalInfoClickListener listener) {
		this.listener = listener;
	}

	/*
	 * 自选组合-grid点击监听
	 */
	@Override
	public void onGridClick(View convertView, HttpOptionalInfoCombitionBeanVo data, int pos) {
		// The row position is dropped; only the cell view and its portfolio are passed up.
		listener.onOptionalInfoGridClick(convertView, data);
	}

	//外层view
	private TextView tv_title, tv_seg, tv_time;
	//内层view
	private ContainListView listView;
	private ContainListViewAdapter lvAdapter;
}
