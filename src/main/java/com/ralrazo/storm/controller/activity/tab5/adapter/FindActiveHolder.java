/*
 * Inflates the active-row layout with no parent and tags the root view with this holder so it can
 * be read back from the view.
 */
package com.ralrazo.storm.controller.activity.tab5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obvirex.xrzgp.R;

public class FindActiveHolder {
	private Context context;
	
	public FindActiveHolder(Context context){
		this.context = context;
	}
	
    public View setupCanvas() {
        View convertView = LayoutInflater.from(context).inflate(R.layout.listview_find_type_active, null);
        convertView.setTag(this);
        return convertView;
    }

}
