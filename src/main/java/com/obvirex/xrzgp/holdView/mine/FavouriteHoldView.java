/*
 * Inflates one favourite-article list row and fills its title, summary and time from an
 * InfoDetailBean. initView must run first to bind the views that initData writes to, and the same
 * holder can then be refilled when the row is reused.
 */
package com.obvirex.xrzgp.holdView.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.entity.info.InfoDetailBean;
import com.ralrazo.storm.manager.util.DateUtils;
import com.obvirex.xrzgp.R;

/**
 * Tuse 我的收藏文章
 */
public class FavouriteHoldView {

	public TextView tv_title;
	public TextView tv_content;
	public TextView tv_time;
	/**
	 * These are public so outside code can reach the row's content frame and its delete button,
	 * which initView binds to these two fields.
	 */
	public View frame_frontView;
	public View frame_backView;
	
	public View initView(LayoutInflater inflater){
		View convertView=inflater.inflate(R.layout.listview_favourite_item, null);
		tv_title=(TextView)convertView.findViewById(R.id.tv_title);
		tv_content=(TextView)convertView.findViewById(R.id.tv_content);
		tv_time=(TextView)convertView.findViewById(R.id.tv_time);
		this.frame_frontView = convertView.findViewById(R.id.frame_content);
		this.frame_backView = convertView.findViewById(R.id.tv_delete_btn);
		return convertView;
	}
	
	/**
	 * A null bean leaves the views showing whatever they held before.
	 */
	public void initData(InfoDetailBean bean){
		if(bean!=null){
			tv_title.setText(bean.getTitle());
			tv_content.setText(bean.getSeg());
			tv_time.setText(DateUtils.parseFavouriteDateTime(bean.getTime()));
		}
	}
}
