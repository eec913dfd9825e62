/*
 * Binds one portfolio card. setCombType or the constructor picks a type that decides the wording
 * of the time line. setupCanvas looks up the views once. updateCanvas stores the bean, calls
 * drawBackGround to pick a six-colour palette from the position (writing the colour back into the
 * bean), then fills names, percentages and the holding-day progress. Clicks go to a listener set
 * through setOnCombinationClickListener. The add-to-watchlist click needs a logged-in user and
 * marks the bean as added before notifying the listener.
 */
package com.ralrazo.storm.controller.activity.tab2.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.combination.HttpCombinationBeanVo;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.customview.toast.CustomToast;
import com.ralrazo.storm.manager.util.NumUtils;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.utils.IntentUtils;

public class CombintionViewHolder implements View.OnClickListener{

    private Context context;
    /**
     * Type 2 shows the update time, 3 shows the publish time, and any other value shows the
     * watcher count. 100 is mapped to 6.
     */
    private int combType;

    private View frame_content,iv_isTimely,iv_label;
    private TextView tv_motifName,tv_title,tv_time,tv_isAdd,tv_desc_todayPercent,tv_value_todayPercent;
    private TextView tv_desc_expect,tv_value_expect,tv_desc_total,tv_value_total,tv_suggestDay;
    private TextView tv_userName;//发布人昵称
    
    private ProgressBar pb;

	
	private HttpCombinationBeanVo data;
	
	public CombintionViewHolder(Context context,int type){
	    combType = type;
		this.context=context;
	}
	
	public void setCombType(int type){
	    combType = type;
	    // Mapping 100 to 6 sends the card to the default watcher-count branch of drawBackGround.
	    if(combType == 100){//有可能切换成自选股，所以需要进行处理，将自选股变成组合tab的样式
	        combType = 6;
	    }
	}
	
	//接口事件回调函数~
	private OnCombinationViewClickListener l;
	/**
	 * Until a listener is set, onClick ignores every click, including the add button.
	 */
	public void setOnCombinationClickListener(OnCombinationViewClickListener l){
		this.l=l;
	}
	
	public void setupCanvas(View convertView){
		frame_content=convertView.findViewById(R.id.frame_content);
		frame_content.setOnClickListener(this);
		tv_motifName=(TextView) convertView.findViewById(R.id.tv_motifTitle);
		tv_motifName.setOnClickListener(this);
		tv_title=(TextView) convertView.findViewById(R.id.tv_title);
		iv_isTimely=convertView.findViewById(R.id.iv_isFastUpdate);
		tv_time=(TextView) convertView.findViewById(R.id.tv_time);
		tv_isAdd=(TextView) convertView.findViewById(R.id.tv_isAdd);
		tv_isAdd.setOnClickListener(this);
		iv_label=convertView.findViewById(R.id.bg_label);
		
		tv_desc_todayPercent=(TextView) convertView.findViewById(R.id.tv_dec_todayPercent);
		tv_desc_expect=(TextView) convertView.findViewById(R.id.tv_dec_expect);
		tv_desc_total=(TextView) convertView.findViewById(R.id.tv_dec_total);
		tv_value_todayPercent=(TextView) convertView.findViewById(R.id.tv_todayPercent);
		tv_value_expect=(TextView) convertView.findViewById(R.id.tv_expect);
		tv_value_total=(TextView) convertView.findViewById(R.id.tv_total);
		tv_suggestDay=(TextView) convertView.findViewById(R.id.tv_suggestDay);
		 
		
		tv_userName=(TextView) convertView.findViewById(R.id.tv_fnuser);
		pb=(ProgressBar) convertView.findViewById(R.id.pb);
		
		//我的组合，组合内部的统一圆形图标
		if(combType==100){
		    tv_motifName.setClickable(false);
			combType=6;
		}
		
	}
	
	public void updateCanvas(HttpCombinationBeanVo data,int pos){
		if(data!=null){
			this.data=data;
			
			// drawBackGround reads the data field, so the bean must be stored first, as the line
			// above does.
			drawBackGround(pos);
			
			tv_userName.setText(data.getFnuserName());
			// Four-character names starting with "3" stay on one line, and other four-character
			// names split 2+2, for example "ABCD" becomes "AB\nCD". Longer names starting with
			// "PM" split after 2, so "PMXYZ" becomes "PM\nXYZ". Other longer names split after 3,
			// so "ABCDE" becomes "ABC\nDE". Shorter names are shown unchanged.
			if(data.getMotifName().length()==4){
			    String mn;
			    if(data.getMotifName().startsWith("3")){
			        mn = data.getMotifName();
			    }else{
			        mn = data.getMotifName().substring(0, 2)+"\n"+data.getMotifName().substring(2, 4);
			    }
			    tv_motifName.setText(mn);
			}else if(data.getMotifName().length()>4){
			    String mn;
			    if(data.getMotifName().startsWith("PM")){
			        mn = data.getMotifName().substring(0, 2)+"\n"+data.getMotifName().substring(2, data.getMotifName().length());
			    }else{
			        mn = data.getMotifName().substring(0, 3)+"\n"+data.getMotifName().substring(3, data.getMotifName().length());
			    }
                tv_motifName.setText(mn);
			}else{
			    tv_motifName.setText(data.getMotifName());
			}
			
			
			tv_title.setText(data.getName());
			if(data.getIsTimely()==1){
				iv_isTimely.setVisibility(View.VISIBLE);
			}else{
				iv_isTimely.setVisibility(View.GONE);
			}
			tv_time.setVisibility(View.VISIBLE);
			// Only the added state sets an icon here. Otherwise the palette icon that
			// drawBackGround just set remains, so recycled cards do not keep a stale added icon.
			if(data.isAdd()){
				tv_isAdd.setBackgroundResource(R.drawable.icon_comb_added);
			}
			
			
			// Zero or positive shows red, and negative shows green. The forecast value below keeps
			// its layout colour.
			if(data.getTodayPercent()>=0){
				tv_value_todayPercent.setTextColor(tv_value_todayPercent.getResources().getColor(R.color.app_redcolor));
			}else{
				tv_value_todayPercent.setTextColor(tv_value_todayPercent.getResources().getColor(R.color.app_greencolor));
			}
			tv_value_todayPercent.setText(StringUtil.changePercentWithSymbol(data.getTodayPercent()));
			
			tv_value_expect.setText(StringUtil.changePercentWithSymbol(data.getForcastPercent())); 
			
			if(data.getTotalPercent()>=0){
				tv_value_total.setTextColor(tv_value_total.getResources().getColor(R.color.app_redcolor));
			}else{
				tv_value_total.setTextColor(tv_value_total.getResources().getColor(R.color.app_greencolor));
			}
			tv_value_total.setText(StringUtil.changePercentWithSymbol(data.getTotalPercent()));
			// The bar's maximum is the longest suggested hold. For example, min 3, max 10 and held
			// 4 shows "3~10" with the bar at 4 of 10.
			tv_suggestDay.setText(data.getHoldDayMin()+"~"+data.getHoldDayMax());
			pb.setMax(data.getHoldDayMax());
			pb.setProgress(data.getHoldDay());
			
		}
	}

	/** 逻辑处理
	 * 1、统一用ProgressBar来做背景
	 * 2、数据排布得当
	 * 3、统一的对应颜色
	 * @param pos
	 */
	public void drawBackGround(int pos){
	   
		//圆圈的颜色
		int colorDrawable = R.drawable.bg_label_red;
		//pb中内容的颜色
		int resourceId=R.drawable.layerlist_combintion_progress_red;
		//标签的背景色
		int darkcolor=R.color.label_red_dark;
		int color = R.color.label_red;
		String textColor="#ff484d";
		//添加自选按钮的图标
		int combAddDrawable = 0;
		// Colours cycle every six rows: blue, green, light blue, orange, purple, red. For example,
		// position 7 gives 7%6=1, which is green. For any non-negative position a case matches, so
		// the red defaults above are always replaced.
		switch(pos%6){
		case 0:
			resourceId=R.drawable.layerlist_combintion_progress_blue;
			darkcolor=R.color.label_blue_dark;
			color=R.color.label_blue;
			colorDrawable=R.drawable.bg_label_blue;
			textColor="#5a80d7";
			combAddDrawable=R.drawable.icon_comb_blue;
			break;
		case 1:
			resourceId=R.drawable.layerlist_combintion_progress_green;
			darkcolor=R.color.label_green_dark;
			color=R.color.label_green;
			colorDrawable=R.drawable.bg_label_green;
			textColor="#5fd4be";
			combAddDrawable=R.drawable.icon_comb_green;
			break;
		case 2:
			resourceId=R.drawable.layerlist_combintion_progress_lightblue;
			darkcolor=R.color.label_lightblue_dark;
			color=R.color.label_lightblue;
			colorDrawable=R.drawable.bg_label_lightblue;
			textColor="#44bfff";
			combAddDrawable=R.drawable.icon_comb_lightblue;
			break;
		case 3:
			resourceId=R.drawable.layerlist_combintion_progress_orange;
			darkcolor=R.color.label_orange_dark;
			color=R.color.label_orange;
			colorDrawable=R.drawable.bg_label_orange;
			textColor="#ffa502";
			combAddDrawable=R.drawable.icon_comb_orange;
			break;
		case 4:
			resourceId=R.drawable.layerlist_combintion_progress_purple;
			darkcolor=R.color.label_purple_dark;
			color=R.color.label_purple;
			colorDrawable=R.drawable.bg_label_purple;
			textColor="#ad7dcf";
			combAddDrawable=R.drawable.icon_comb_purple;
			break;
		case 5:
			resourceId=R.drawable.layerlist_combintion_progress_red;
			darkcolor=R.color.label_red_dark;
			color=R.color.label_red;
			colorDrawable=R.drawable.bg_label_red;
			textColor="#ff484d";
			combAddDrawable=R.drawable.icon_comb_add_red;
			break;
		}
		// The chosen label colour resource id is stored on the bean itself.
		data.setColor(color);
		
		pb.setProgressDrawable(pb.getResources().getDrawable(resourceId));
		iv_label.setBackgroundColor(iv_label.getResources().getColor(darkcolor));
		tv_motifName.setBackgroundResource(colorDrawable);
		tv_isAdd.setBackgroundResource(combAddDrawable);
		// For types 2 and 3, the time is tinted with the palette colour and followed by grey
		// wording. Any other type shows the formatted watcher count the same way.
		if(combType==2){
			tv_time.setText(data.getStime()+"更新");
			tv_time.setText(Html.fromHtml("<font color=\""+textColor+"\">"+data.getStime()+"</font><font color=\"#676767\">更新</font>"));
		}else if(combType==3){
			tv_time.setText(Html.fromHtml("<font color=\""+textColor+"\">"+data.getStime()+"</font><font color=\"#676767\">发布</font>"));
		}else{
		    tv_time.setText(Html.fromHtml("<font color=\""+textColor+"\">"+NumUtils.processNums(data.getPersonalNum(),true)+"</font><font color=\"#676767\"> 人自选</font>"));
		}
		
	}

	@Override
	public void onClick(View v) {
		if(l!=null){
		    
			if(v==frame_content){
				l.onCombinationViewClick(data);
			}else if(v==tv_motifName){
				l.onCombinationMotifClick(data);
			}else if(v==tv_isAdd&&!data.isAdd()){
			    
			    if(!BusinessManager.getUserIsLogin(context)&&!data.isAdd()){

			        IntentUtils.startActivityLogin(context);
			        
			        CustomToast.makeText(context, "客官，登录后才能添加自选哦！", 0).show();
			    }else{
			        // The bean is marked added and the icon swapped before the listener runs, so
			        // the listener always sees isAdd true.
			        data.setAdd(true);
	                tv_isAdd.setBackgroundResource(R.drawable.icon_comb_added);
	                l.onOptionalViewClick(data);
			    }
			}
		}
	}
	
	
	//接口~ 事件处理回调函数
	public interface OnCombinationViewClickListener{
		public void onCombinationViewClick(HttpCombinationBeanVo combinationBeanVo);
		public void onCombinationMotifClick(HttpCombinationBeanVo combinationBeanVo);
		public void onOptionalViewClick(HttpCombinationBeanVo combinationBeanVo);

	}
}
