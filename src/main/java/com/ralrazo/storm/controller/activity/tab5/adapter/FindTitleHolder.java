/*
 * Builds and binds a section title row: updateCanvas labels it for section 0, 1 or 2 and stores
 * that number on the clickable frame, and onClick reads it back to log an analytics event and open
 * the section's full screen.
 */
package com.ralrazo.storm.controller.activity.tab5.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.find.FindFnuserComingActivity;
import com.obvirex.xrzgp.activity.find.FindPostCardActivity;
import com.obvirex.xrzgp.activity.find.FindPrizeActiveActivity;
import com.obvirex.xrzgp.utils.UmengUtils;

/**
 * 标题 holder
 */
public class FindTitleHolder implements View.OnClickListener {
	private Context context;
	private TextView tv,tv_desc;
	private RelativeLayout frame;
	
	public FindTitleHolder(Context context){
		this.context = context;
	}
	
    public View setupCanvas() {
        View convertView = LayoutInflater.from(context).inflate(R.layout.listview_find_type_title, null);
        frame = (RelativeLayout) convertView.findViewById(R.id.frame);
        frame.setOnClickListener(this);
        
        tv = (TextView) convertView.findViewById(R.id.tv_name);
        tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
        convertView.setTag(this);
        return convertView;
    }
    
    /**
     * Values come from FindAdapter.getDataPos; any value other than 0, 1 or 2 leaves the previous
     * texts, so a recycled row keeps its old title.
     */
    public void updateCanvas(int position) {
    	if(position==0){
    		tv.setText("达人来了");
        	tv_desc.setText("更多");
    	}else if(position==1){
    		tv.setText("有奖活动");
    		tv_desc.setText("更多");
    	}else if(position==2){
    		tv.setText("热门话题");
    		tv_desc.setText("进入社区");
    	}
    	
    	
    	// Stored even when out of range, so onClick then ignores the tap.
    	frame.setTag(R.id.tag_type, position);
    	
    }

	@Override
	public void onClick(View v) {
		// The unboxing needs a tag set by updateCanvas first; 0 opens FindFnuserComingActivity, 1
		// FindPrizeActiveActivity and 2 FindPostCardActivity, and other values do nothing.
		int type = (Integer) v.getTag(R.id.tag_type);
		if(type==0){
			UmengUtils.onEvent(context, "find_Icome_more");
            Intent intent_fnuser_coming = new Intent(v.getContext(), FindFnuserComingActivity.class);
            v.getContext().startActivity(intent_fnuser_coming);
		}else if(type==1){
			// 发现模块->有奖活动
			UmengUtils.onEvent(context, "find_Awardactivity_more");
			Intent intent_prize_active = new Intent(v.getContext(), FindPrizeActiveActivity.class);
			v.getContext().startActivity(intent_prize_active);
		}else if(type==2){
			// 发现主页  社区
			UmengUtils.onEvent(context, "find_Community","find_Community_Entrance","Hottopics_more");
			
	        Intent i = new Intent(context, FindPostCardActivity.class);
	        context.startActivity(i);
		}
		
	}
}
