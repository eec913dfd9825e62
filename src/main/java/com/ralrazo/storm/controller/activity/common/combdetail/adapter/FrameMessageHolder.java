/*
 * Shows one combination message, with its time and content in two font colours parsed from HTML. A
 * tap on the delete view passes the last bound message to the listener. setupCanvas must run
 * before updateCanvas.
 */
package com.ralrazo.storm.controller.activity.common.combdetail.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailMessageVo;
import com.obvirex.xrzgp.R;

public class FrameMessageHolder implements View.OnClickListener {

	private TextView tv_content;
	private View btn_close;

	private HttpCombinationDetailMessageVo data;
	private CombDetailInterface listener;

	public void setupCanvas(View convertView) {
		tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		btn_close = convertView.findViewById(R.id.btn_delete);
		btn_close.setOnClickListener(this);
	}

	public void updateCanvas(HttpCombinationDetailMessageVo data) {
		// A null argument leaves the previous text and data unchanged, so delete would still
		// report the previous message.
		if (data != null) {
			this.data = data;
			tv_content.setText(Html.fromHtml("<font color=\"#e44d42\">"+data.getTime()+"   </font>" +
					"<font color=\"#676767\">"+data.getContent()+"</font>"));
		}
	}

	@Override
	public void onClick(View v) {
		// The click is registered only on the delete view, so every call means delete.
		if (listener != null) {
			listener.onMessageDelete(data);
		}
	}

	public void setCombDetailInterface(CombDetailInterface listener) {
		this.listener = listener;
	}

}
