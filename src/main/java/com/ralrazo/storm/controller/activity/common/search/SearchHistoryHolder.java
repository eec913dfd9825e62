/*
 * Shows up to three recent search terms in three fixed frames, styled as a stacked group whose
 * top, middle and bottom backgrounds depend on how many terms there are. setupCanvas must run
 * first to find the frames and TextViews and to make each frame clickable. setData then copies the
 * terms, and updateCanvas redraws them. A tap on a frame sends the text of that frame's TextView
 * to the listener.
 */
package com.ralrazo.storm.controller.activity.common.search;

import android.view.View;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryHolder implements View.OnClickListener {

	public View frame1;
	public View frame2;
	public View frame3;
	
	public TextView tv_history1;
	public TextView tv_history2;
	public TextView tv_history3;
	private View convertView;

	private OnSearchHistoryTextClickListener l;
	public ArrayList<String> historyData = new ArrayList<String>();

	public interface OnSearchHistoryTextClickListener {
		void onSearchHistoryTextClickListener(String text);
	}

	public void setupCanvas(View convertView) {
		this.convertView = convertView;
		frame1 = convertView.findViewById(R.id.frame_history1);
		frame2 = convertView.findViewById(R.id.frame_history2);
		frame3 = convertView.findViewById(R.id.frame_history3);
		frame1.setOnClickListener(this);
		frame2.setOnClickListener(this);
		frame3.setOnClickListener(this);
		
		frame1.setClickable(true);
		frame2.setClickable(true);
		frame3.setClickable(true);
		
		tv_history1 = (TextView) convertView
				.findViewById(R.id.tv_history1);
		tv_history2 = (TextView) convertView
				.findViewById(R.id.tv_history2);
		tv_history3 = (TextView) convertView
				.findViewById(R.id.tv_history3);
	}

	/**
	 * A null list keeps the previous terms.
	 */
	public void setData(List<String> historyData) {
		if (historyData != null) {
			this.historyData.clear();
			this.historyData.addAll(historyData);
		}
	}

	public void updateCanvas() {
		calcAndDrawArea();
	}
	
	/**
	 * 计算控件状态，并加载内容
	 */
	private void calcAndDrawArea(){
		if (historyData == null || historyData.size() == 0) { // 空集合
			convertView.setVisibility(View.INVISIBLE);
		} else {
			convertView.setVisibility(View.VISIBLE);
			// All three frames are shown again first because the smaller cases hide the unused
			// ones, and the same views are reused on every call.
			frame1.setVisibility(View.VISIBLE);
			frame2.setVisibility(View.VISIBLE);
			frame3.setVisibility(View.VISIBLE);
			// Only sizes 1 to 3 match a case; a longer list leaves all three frames visible, with
			// their backgrounds and texts unchanged from the previous draw.
			switch (historyData.size()) {
			case 3:
				frame1.setBackgroundResource(R.drawable.bg_commenteco_top);
				frame2.setBackgroundResource(R.drawable.bg_commenteco_middle);
				frame3.setBackgroundResource(R.drawable.bg_commenteco_bottom);

				tv_history1.setText(historyData.get(0));
				tv_history2.setText(historyData.get(1));
				tv_history3.setText(historyData.get(2));

				break;
			case 2:
				frame1.setBackgroundResource(R.drawable.bg_commenteco_top);
				frame2.setBackgroundResource(R.drawable.bg_commenteco_bottom);
				frame3.setVisibility(View.INVISIBLE);

				tv_history1.setText(historyData.get(0));
				tv_history2.setText(historyData.get(1));

				break;
			case 1:
				// A lone term uses one standalone background instead of the top piece.
				frame1.setBackgroundResource(R.drawable.bg_viewpoint);
				frame2.setVisibility(View.INVISIBLE);
				frame3.setVisibility(View.INVISIBLE);

				tv_history1.setText(historyData.get(0));
				
				break;
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		if (l != null) {
			// Each frame reports its own TextView's text, so the whole frame is the tap target and
			// not just its label.
			if(v==frame1){
				l.onSearchHistoryTextClickListener(tv_history1.getText().toString());
			}else if(v==frame2){
				l.onSearchHistoryTextClickListener(tv_history2.getText().toString());
			}else if(v==frame3){
				l.onSearchHistoryTextClickListener(tv_history3.getText().toString());
			}
		}
	}

	public void setOnSearchHistoryTextClickListener(OnSearchHistoryTextClickListener l) {
		this.l = l;
	}
}
