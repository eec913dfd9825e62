/*
 * Inflates a search-results header row holding one title text, which initData sets.
 */
package com.obvirex.xrzgp.holdView.stock;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

/**  
 * Tuse 搜索TITLE 
 */
public class SeacherTitleHoldView {

	private TextView tv_title;

	public View initView(LayoutInflater inflater){
		View convertView=inflater.inflate(R.layout.listview_seacher_title_item, null);
		tv_title=(TextView)convertView.findViewById(R.id.tv_title);
		// Taking focus and clicks off the title leaves them to the row itself.
		tv_title.setFocusable(false);
		tv_title.setClickable(false);
		return convertView;
	}
	public void initData(String stitle) {
		tv_title.setText(stitle);
	}

}
