/*
 * Binds one news row: setupCanvas finds the child views once and makes the holder the title's
 * click listener, and updateCanvas refills them from a HttpAllInfoBeanVo each time the row is
 * reused. updateCanvas calls drawTime, which splits the item's time into year.month, day and time
 * and writes the composed date back onto the item through setLastDate. The date frame is shown
 * only when that date differs from the one the adapter passes in from the previous row. The title
 * gets leading spaces, and colors follow the row position and the read flag. A title click sends
 * the last bound item and position to the AllInfoClickListener.
 */
package com.ralrazo.storm.controller.activity.tab3.allinfo.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.info.HttpAllInfoBeanVo;
import com.ralrazo.storm.manager.util.DateUtils;
import com.obvirex.xrzgp.R;

import java.util.List;

public class AllInfoHolder implements View.OnClickListener{
	
	private View convertView;
	
	private TextView tv_day;
	private TextView tv_date;
	private TextView tv_day_desc;
	private View frame_date;
	private TextView tv_title;
	private TextView tv_time;
	private View iv_isRec;
	/**
	 * Last item bound by updateCanvas; drawTime writes to it and onClick reports it, so it must be
	 * set before either runs.
	 */
	private HttpAllInfoBeanVo data;
	private AllInfoClickListener listener;
	private int pos;
	
	/**画布初始化**/
	public void setupCanvas(View convertView){
		this.convertView=convertView;
		tv_day=(TextView)convertView.findViewById(R.id.tv_day);
		tv_date=(TextView)convertView.findViewById(R.id.tv_year);
		tv_day_desc=(TextView)convertView.findViewById(R.id.tv_day_desc);
		frame_date=convertView.findViewById(R.id.frame_date);
		tv_title=(TextView)convertView.findViewById(R.id.tv_title);
        // The holder handles its own clicks, so the item and position it reports are whatever this
        // recycled view shows now.
        tv_title.setClickable(true);
        tv_title.setOnClickListener(this);
		
		tv_time=(TextView)convertView.findViewById(R.id.tv_time);
		iv_isRec=convertView.findViewById(R.id.iv_isRec);
	
	}
	/**画布更新
	 * @param lastTime:上一条刷新列表的日期
	 * @param pos:列表中当前项的position**/
	public void updateCanvas(HttpAllInfoBeanVo allInfoBean,String lastTime,int pos){
		// A null item leaves the view showing the content from its previous binding.
		if(allInfoBean!=null){
			this.data=allInfoBean;
			this.pos=pos;
			drawTime(pos, allInfoBean.getTime(), lastTime);
			tv_title.setText(allInfoBean.getTitle());
			// The padding is added after setText so it goes in front of the new title; recommended
			// rows get 14 spaces and others get 9.
			if (data.getIsRec()) {
                appendSpace(14);
                iv_isRec.setVisibility(View.VISIBLE);
            } else {
                appendSpace(9);
                iv_isRec.setVisibility(View.INVISIBLE);
            }
			// Runs after drawTime, so the tv_time color set here replaces the position-based color
			// drawTime chose.
			setIsRead(allInfoBean);
		}
	}
    /**
     * Puts spaceNum spaces in front of the current title text, for example 9 turns "Title" into
     * nine spaces followed by "Title".
     */
    public void appendSpace(int spaceNum){
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<spaceNum;i++){
            sb.append(" ");
        }
        sb.append(tv_title.getText().toString());
        tv_title.setText(sb.toString());
    }


	public void drawTime(int pos,String infoTime,String lastTime){

		// The result is indexed up to 3, so it must hold at least four parts: year, month, day and
		// time of day.
		List<String> dateArray=DateUtils.parseDateForArray(infoTime);

		String yearDate=dateArray.get(0)+"."+dateArray.get(1);
		String day=dateArray.get(2);
		// Stores the year.month.day string on the item, where the adapter reads it as lastTime for
		// the next row; this relies on data already being assigned.
		String currentDrawTime=setLastDate(yearDate+"."+day);
		String time=dateArray.get(3);

		tv_date.setText(yearDate);
		tv_day.setText(day);
		tv_time.setText(time);
		// The first row is drawn in the accent red, and every other row in dark gray.
		if(pos==0){
			tv_date.setTextColor(tv_date.getResources().getColor(R.color.app_redcolor));
			tv_day.setTextColor(tv_day.getResources().getColor(R.color.app_redcolor));
			tv_time.setTextColor(tv_time.getResources().getColor(R.color.app_redcolor));
			tv_day_desc.setTextColor(tv_day_desc.getResources().getColor(R.color.app_redcolor));
		}else{
			tv_date.setTextColor(tv_date.getResources().getColor(R.color.darkgray));
			tv_day.setTextColor(tv_day.getResources().getColor(R.color.darkgray));
			tv_time.setTextColor(tv_time.getResources().getColor(R.color.darkgray));
			tv_day_desc.setTextColor(tv_day_desc.getResources().getColor(R.color.darkgray));
		}
		// The frame is shown for the first row, when either date is null, or when the dates
		// differ. A row whose date equals the previous row's is set INVISIBLE, which keeps its
		// space in the layout.
		if(pos==0||currentDrawTime==null||lastTime==null||!currentDrawTime.equals(lastTime)){
			frame_date.setVisibility(View.VISIBLE);
		}else{
			frame_date.setVisibility(View.INVISIBLE);
		}
	}
	public String setLastDate(String lastDate){
		data.setLastTime(lastDate);
		return lastDate;
	}
	@Override
	public void onClick(View arg0) {
		// With no listener set, clicks are ignored.
		if(listener!=null){
			listener.onAllInfoClick(this,data,pos);
		}
	}
	public void setAllInfoClickListener(AllInfoClickListener listener){
		this.listener=listener;
	}
	public interface AllInfoClickListener{
		/**全部资讯列表每一项点击接口**/
		public void onAllInfoClick(AllInfoHolder holder,HttpAllInfoBeanVo data,int pos);
	}
	/**
	 * Unread items get a black title and a red time; read items show both in light gray.
	 */
	public void setIsRead(HttpAllInfoBeanVo data){
		if(!data.isReaded()){
			tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_textColor_black));
			tv_time.setTextColor(tv_time.getResources().getColor(R.color.app_textColor_red));
		}else{
			tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_textColor_lightgray));
			tv_time.setTextColor(tv_time.getResources().getColor(R.color.app_textColor_lightgray));
		}
	}
}
