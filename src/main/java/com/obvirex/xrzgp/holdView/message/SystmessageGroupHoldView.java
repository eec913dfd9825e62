/*
 * Binds a header row of the system message list; initView inflates it and keeps one text view, and
 * initData puts the given title into that view, which the layout names tv_time.
 */
package com.obvirex.xrzgp.holdView.message;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

public class SystmessageGroupHoldView {
	private TextView tv_time; 
	public View initView(LayoutInflater inflater){
		View view = inflater.inflate(R.layout.listview_message_combination_header, null);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		return view;
	}
	
	public void initData(String title){
		tv_time.setText(title);
	}

}
