/*
 * Feeds a list of hot motif ranking cards. setData replaces the list, and getView either inflates
 * a fresh row or reuses a recycled one. Each time, it recolours the card from its position and
 * then binds the item's text through the CombintionHotRankHolder kept in the row's tag. Only
 * freshly inflated rows play the staggered colour animation; recycled rows are recoloured at once.
 */
package com.ralrazo.storm.controller.activity.tab2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.entity.http.combination.HttpHotMotifBeanVo;
import com.ralrazo.storm.manager.animation.AnimationManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class CombintionHotAdapter extends BaseAdapter{
	

	/**
	 * Starts empty rather than null, so getCount returns 0 until setData supplies a list.
	 */
	private List<HttpHotMotifBeanVo> data=new ArrayList<HttpHotMotifBeanVo>();
	private Activity context;
	
	public CombintionHotAdapter(Activity context){
		this.context=context;
		
	}
	
	/**
	 * A null list is ignored and the previous list stays. Otherwise the reference is stored as
	 * given, so later changes the caller makes to that list show up in getCount and getView.
	 */
	public void setData(List<HttpHotMotifBeanVo> data){
		if(data!=null){
			LogUtil.d("debug", "dataSize = "+data.size());
			this.data = data;
		}
	}
	
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 设置卡片背景颜色
	 * @param position 
	 * @param convertView 设置颜色的view
	 * @param isPlayAnimation 是否动画显示
	 */
	private void setBackground(int position,View convertView,boolean isPlayAnimation){
		//背景
		View bg=convertView.findViewById(R.id.bg);
		View bg_shadow1=convertView.findViewById(R.id.bg_shadow1);
		View bg_shadow2=convertView.findViewById(R.id.bg_shadow2);
		// Both shadow layers are reset to fully transparent on every bind, so a recycled row does
		// not keep alpha left from an earlier animation.
		ViewHelper.setAlpha(bg_shadow1, 0.0f);
    	ViewHelper.setAlpha(bg_shadow2, 0.0f);
		
		// Rows 0, 1 and 2 get the top1, top2 and top3 colours. After that, a row whose position
		// divides by 3 gets common2 and every other row gets common1. For example, row 3 is
		// common2, rows 4 and 5 are common1, and row 6 is common2 again.
		if(position==0){
			bg.setBackgroundColor(context.getResources().getColor(R.color.frame_comb_color_top1));
			bg_shadow1.setBackgroundColor(context.getResources().getColor(R.color.frame_comb_color_common2));
        	bg_shadow2.setBackgroundColor(context.getResources().getColor(R.color.frame_comb_color_common1));
		} else if(position==1){
			bg.setBackgroundColor(context.getResources().getColor(R.color.frame_comb_color_top2));
			bg_shadow1.setBackgroundColor(context.getResources().getColor(R.color.frame_comb_color_top1));
				bg_shadow2.setBackgroundColor(context.getResources().getColor(R.color.frame_comb_color_common1));
			
		}else if(position==2){
			bg.setBackgroundColor(context.getResources().getColor(R.color.frame_comb_color_top3));
			bg_shadow1.setBackgroundColor(context.getResources().getColor(R.color.frame_comb_color_top1));
			bg_shadow2.setBackgroundColor(context.getResources().getColor(R.color.frame_comb_color_common1));
			
		} else{
			if(position%3==0){
				bg.setBackgroundColor(context.getResources().getColor(R.color.frame_comb_color_common2));
				bg_shadow1.setBackgroundColor(context.getResources().getColor(R.color.frame_comb_color_top1));
				bg_shadow2.setBackgroundColor(context.getResources().getColor(R.color.frame_comb_color_common1));
			}else{
				bg.setBackgroundColor(context.getResources().getColor(R.color.frame_comb_color_common1));
				bg_shadow1.setBackgroundColor(context.getResources().getColor(R.color.frame_comb_color_top1));
				bg_shadow2.setBackgroundColor(context.getResources().getColor(R.color.frame_comb_color_common2));
			}
		}
		//进行动画播放
		if(isPlayAnimation){
    		// The position*50 offset staggers the rows. For example, row 0 starts at 0 and row 4
    		// at 200, so the cards animate one after another down the list.
    		AnimationManager.comb_gradualChange(context, position*50, bg, bg_shadow1, bg_shadow2);
    	}
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view gets its animation and its own holder, which is stored as the tag. A recycled
		// view already carries a holder and only needs its colours repainted without animation.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.listview_combination_hot, null);
			setBackground(position,convertView, true);
			CombintionHotRankHolder holder=new CombintionHotRankHolder(context);
			holder.setupCanvas(convertView);
			convertView.setTag(holder);
		}else{
			setBackground(position,convertView, false);
		}
		
		CombintionHotRankHolder holder=(CombintionHotRankHolder) convertView.getTag();
		// Throws if position is beyond the current list, so getCount and data must stay in step.
		holder.updateCanvas(data.get(position), position);
		return convertView;
	}

}
