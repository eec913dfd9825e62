/*
 * Binds a row of a prize or activity message list. initView inflates the row and attaches the
 * caller's listener to the whole row; initData then tags the row with the model and its position,
 * so that listener can tell which item was tapped, and fills the title, time and prize status
 * line.
 */
package com.obvirex.xrzgp.holdView.message;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.message.MessagePrizeActiveMsgModel;

public class MessagePrizeActiveMsgHoldView {
	
	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_time;
	private View iv_line;
	private View view;
	public View initView(LayoutInflater inflater,View.OnClickListener ol) {
		view = inflater.inflate(R.layout.listview_message_activity_msg_item, null);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		iv_line = view.findViewById(R.id.iv_line);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		// With a null listener the row gets no click handler.
		if(ol != null){
			view.setOnClickListener(ol);
		}
		return view;
	}
	
	 
	public void initData(MessagePrizeActiveMsgModel model, boolean isLastPosition,int position) {
		// A null model leaves the row's tags and texts as they were.
		if (model != null) {
			view.setTag(R.id.tag_model, model);
			view.setTag(R.id.tag_positon, position);
			if (isLastPosition) {
				iv_line.setVisibility(View.GONE);
			} else {
				iv_line.setVisibility(View.VISIBLE);
			}
			tv_title.setText(model.getContent());
			tv_time.setText(model.getStime());
			isPrize(model.isPrize());
		}
	}
	
	/**
	 * Public so the status line can be refreshed on its own: true shows the submitted text in
	 * grey, false the claim prompt in red.
	 */
	public void isPrize(boolean isPrize){
		if(isPrize){
			tv_content.setText("领奖信息已提交！");
			tv_content.setTextColor(tv_content.getResources().getColor(R.color.color_b2b2b2));
		}else{
			tv_content.setText("恭喜您中奖啦！立即领取奖品 >");
			tv_content.setTextColor(tv_content.getResources().getColor(R.color.label_red_dark));
		}
	}
}
