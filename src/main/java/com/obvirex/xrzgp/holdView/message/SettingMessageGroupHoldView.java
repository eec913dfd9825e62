/*
 * Binds a group header of the message settings list; initView inflates it and keeps the title
 * view, and initData, which must follow, sets its text.
 */
package com.obvirex.xrzgp.holdView.message;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

public class SettingMessageGroupHoldView {
	private TextView tv_title;
	public View initView(LayoutInflater inflater){
		View view = inflater.inflate(R.layout.listview_setting_message_group_item, null);
		tv_title = (TextView)view.findViewById(R.id.tv_title);
		return view;
	}
	public void initData(String title){
		tv_title.setText(title);
	}
}
