/*
 * Binds one system message row, showing its time and content and colouring both by read state;
 * initView must run before initData, which needs the views it keeps.
 */
package com.obvirex.xrzgp.holdView.message;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.message.SystmessageModel;

public class SystmessageChildHoldView{
	private TextView tv_time;
	private TextView tv_type;
	private TextView tv_content;
	
	public View initView(LayoutInflater inflater){
		View view = inflater.inflate(R.layout.listview_systmessage_child_item, null);
		tv_time = (TextView)view.findViewById(R.id.tv_time);
		tv_type = (TextView)view.findViewById(R.id.tv_type);
		tv_content = (TextView)view.findViewById(R.id.tv_content);
		// The type label is hidden here and initData never changes its visibility, so the page
		// name it receives stays off screen.
		tv_type.setVisibility(View.GONE);
		return view;
	}
	
	public void initData(SystmessageModel model,boolean isRead){
		// A null model leaves the previous texts and colours in place.
		if(model != null){
			tv_time.setText(model.getStime());
			tv_type.setText(model.getPageName());
			tv_content.setText(model.getContent());
			// Read rows show time and content in light grey; unread rows show the time in red and
			// the content in dark text.
			if (isRead) {
				tv_time.setTextColor(tv_time.getResources().getColor(R.color.app_textColor_lightgray));
				tv_content.setTextColor(tv_content.getResources().getColor(R.color.app_textColor_lightgray));
			} else {
				tv_time.setTextColor(tv_time.getResources().getColor(R.color.app_redcolor));
				tv_content.setTextColor(tv_content.getResources().getColor(R.color.app_textColor_dark));
			}
		}
	}

}
