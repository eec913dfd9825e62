/*
 * Feeds a ListView with MessageWayMyModel rows but reuses the reply-row holder,
 * MessageMyReplayHoldView, so these rows go through the same initView and initData path as the
 * reply list. Callers fill the list from getList, and each row view keeps its holder in its tag
 * and is rebound on every getView call.
 */
package com.obvirex.xrzgp.adapter.message;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.manager.plugin.speech.impl.SpeechUriManager;
import com.obvirex.xrzgp.holdView.message.MessageMyReplayHoldView;
import com.obvirex.xrzgp.model.message.MessageWayMyModel;

import java.util.ArrayList;
import java.util.List;

public class MessageWayMyAdapter extends BaseAdapter {

	private List<MessageWayMyModel> list = new ArrayList<MessageWayMyModel>();
	private Context context;
	private LayoutInflater inflater;
	private SpeechUriManager uriManager;
	
	public MessageWayMyAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		// One SpeechUriManager is built per adapter and shared by all rows; the cast throws
		// ClassCastException unless the context is an Activity.
		uriManager =  new SpeechUriManager((Activity)this.context);
	}
	
	public List<MessageWayMyModel> getList(){
		return list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MessageWayMyModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageMyReplayHoldView holdView;
		if(convertView == null){
			holdView = new MessageMyReplayHoldView();
			convertView = holdView.initView(inflater);
			convertView.setTag(holdView);
		}
		else{
			holdView = (MessageMyReplayHoldView)convertView.getTag();
		}
		holdView.initData(getItem(position), position==(getCount()-1),uriManager);
		return convertView;
	}

}
