/*
 * Binds one row of the hot ranking list: the motif name, its percentage, and its portfolio's
 * percentage and name. setupCanvas must run once on the inflated row before any updateCanvas call.
 * Clicks on the card open the motif detail, and clicks on the portfolio name open the portfolio
 * detail. Each click first logs an analytics event and uses the bean from the last updateCanvas
 * call.
 */
package com.ralrazo.storm.controller.activity.tab2.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.combination.HttpHotMotifBeanVo;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;

public class CombintionHotRankHolder implements View.OnClickListener{

    private Activity context;
	private View frame_content;
	private TextView tv_motifName;//题材
	private TextView tv_hotPercent;//热度收益
	private TextView tv_combIndex;//组合收益
	private TextView tv_combName;//组合名
	private View convertView;
	private HttpHotMotifBeanVo data;
	private OnCombintionHotRankViewClickListener l;
	
	public CombintionHotRankHolder(Activity context){
		this.context=context;
	}
	
	
	public void setupCanvas(View convertView){
		this.convertView=convertView;
		frame_content=convertView.findViewById(R.id.frame_content);
		tv_motifName=(TextView) convertView.findViewById(R.id.tv_motifName);
		tv_hotPercent=(TextView) convertView.findViewById(R.id.tv_hotPercent);
		tv_combIndex=(TextView) convertView.findViewById(R.id.tv_comb_index);
		tv_combName=(TextView) convertView.findViewById(R.id.tv_comb_name);
		// Both clickable views report to this holder, and onClick tells them apart by identity.
		tv_combName.setOnClickListener(this);
		frame_content.setOnClickListener(this);
		
		
	}
	public void updateCanvas(HttpHotMotifBeanVo data,int pos){
		// A null bean leaves the previous texts and the previous bean in place, so clicks still
		// open the earlier item.
		if(data!=null){
			this.data=data;
			int i=pos+1;
			tv_motifName.setText(data.getName());
			tv_hotPercent.setText(StringUtil.changePercentWithSymbol(data.getPercentage()));
			// Zero or positive portfolio returns show red, and negative returns show green. The
			// motif percentage keeps its layout colour.
			if(data.getPPercentage()>=0){
				tv_combIndex.setTextColor(tv_combIndex.getResources().getColor(R.color.app_textColor_red));
			}else{
				tv_combIndex.setTextColor(tv_combIndex.getResources().getColor(R.color.app_textColor_green));

			}
			tv_combIndex.setText(StringUtil.changePercentWithSymbol(data.getPPercentage())); 
			// The portfolio name is wrapped in 【】 brackets, for example 【Alpha】.
			tv_combName.setText("【"+data.getPName()+"】");
		}
	}

	@Override
	public void onClick(View v) {
		// Compared against the exact views found in setupCanvas, so onClick only works for views
		// that setupCanvas wired.
		if(v==frame_content){
			UmengUtils.onEvent(context, "portfolio_todayhot_Tdetails");
			IntentUtils.startHotDetail(context, data.getId(), data.getName(), "TOPTIC_HOT_list", false);
		}else if(v==tv_combName){
			UmengUtils.onEvent(context, "portfolio_todayhot_Pdetails");
			IntentUtils.startCombDetail(context, data.getPId(), data.getPName(), -1,"TOPTIC_HOT_list",false);
		}
	}
	
	
	//接口~ 事件处理回调函数
	public interface OnCombintionHotRankViewClickListener{
		public void onCombintionlick(HttpHotMotifBeanVo motif);
		public void onMotifHotRankContentViewClick(HttpHotMotifBeanVo motif);
	}
}
