/*
 * Feeds a ListView with reply-message rows: callers fill the list returned by getList, and getView
 * binds each model into a MessageMyReplayHoldView that is created once per row view and reused
 * through the view's tag. Each bind also passes whether the row is the last one, along with a
 * SpeechUriManager that the adapter shares across all rows.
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
import com.obvirex.xrzgp.model.message.MessageMyReplayModel;

import java.util.ArrayList;
import java.util.List;

public class MessageMyReplayAdapter extends BaseAdapter {

	private List<MessageMyReplayModel> list = new ArrayList<MessageMyReplayModel>();
	private Context context;
	private LayoutInflater inflater;
	private SpeechUriManager uriManager;
	
	public MessageMyReplayAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here.
		uriManager = new SpeechUriManager((Activity)this.context);
	}
	
	public List<MessageMyReplayModel> getList(){
		return list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MessageMyReplayModel getItem(int position) {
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
		// Last-row test: with 5 items, only position 4 passes true.
		holdView.initData(getItem(position), position==(getCount()-1),uriManager);
		return convertView;
	}

}
