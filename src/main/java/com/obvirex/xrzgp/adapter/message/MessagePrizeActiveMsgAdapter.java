/*
 * Feeds a ListView with prize and activity message rows, binding each model through a
 * MessagePrizeActiveMsgHoldView kept in the row view's tag so recycled views skip inflation. One
 * click listener, supplied by the caller, is handed to each holder when its view is first
 * inflated.
 */
package com.obvirex.xrzgp.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.holdView.message.MessagePrizeActiveMsgHoldView;
import com.obvirex.xrzgp.model.message.MessagePrizeActiveMsgModel;

import java.util.ArrayList;
import java.util.List;

public class MessagePrizeActiveMsgAdapter extends BaseAdapter {

	private List<MessagePrizeActiveMsgModel> list = new ArrayList<MessagePrizeActiveMsgModel>();
	private LayoutInflater inflater;
	private Context context;
	private View.OnClickListener mOnClickListener;
	
	public MessagePrizeActiveMsgAdapter(Context context,View.OnClickListener l){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mOnClickListener = l;
	}
	
	public List<MessagePrizeActiveMsgModel> getList(){
		return list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MessagePrizeActiveMsgModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessagePrizeActiveMsgHoldView holdView;
		if(convertView == null){
			holdView = new MessagePrizeActiveMsgHoldView();
			// The listener is attached only here, at inflation; rebinding a recycled view does not
			// replace it.
			convertView = holdView.initView(inflater ,mOnClickListener);
			convertView.setTag(holdView);
		}
		else{
			holdView = (MessagePrizeActiveMsgHoldView)convertView.getTag();
		}
		// The position is passed again on every bind because a recycled view may now show a
		// different row.
		holdView.initData(getItem(position), position==(getCount()-1),position);
		return convertView;
	}

}
