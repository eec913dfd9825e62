/*
 * Inflates a single-text row of search results and sets its title to the given string; initView
 * must run before initData.
 */
package com.obvirex.xrzgp.holdView.stock;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

/**  
 * Tuse 搜索查看更多 
 */
public class SeacherLookMoreHoldView {

	private TextView tv_title;

	public View initView(LayoutInflater inflater){
		View convertView=inflater.inflate(R.layout.listview_seacher_look_more_item, null);
		tv_title=(TextView)convertView.findViewById(R.id.tv_title);
		return convertView;
	}
	
	public void initData(String lookMore) {
		tv_title.setText(lookMore);
	}

}
