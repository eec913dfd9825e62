/*
 * Inflates a one-line error row for the adjust list, tags the view with this holder, and sets its
 * message text through updateCanvas, which needs initView to have run first.
 */
package com.obvirex.xrzgp.holdView.b_client;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

public class BClientInputErrorHoldView{
	private Activity context;
	private TextView tv_error;
	
	
	public BClientInputErrorHoldView(Activity context) {
		this.context = context;
	}

	public View initView() {

		View view = LayoutInflater.from(context).inflate(R.layout.listview_b_client_adjust_error, null);
		tv_error = (TextView) view.findViewById(R.id.tv_error);
		view.setTag(this);
		return view;
	}

	public void updateCanvas(String text) {
		tv_error.setText(text);
	}
}
