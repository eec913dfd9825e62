/*
 * Binds one nested row of up to three portfolio cells. updateCanvas hides all three frames, then
 * fills and shows one frame per entry, with colors chosen by the read flag and each entry's
 * status. onClick maps the tapped frame back to its entry for the GridClickListener. setupCanvas
 * must run before updateCanvas or onClick, since it looks up the frames.
 */
package com.ralrazo.storm.controller.activity.tab3.optional.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.info.HttpOptionalInfoCombitionBeanVo;
import com.obvirex.xrzgp.R;

import java.util.List;

/**
 * 自选资讯（嵌套三格风格的）listview的一个嵌套gridview的一行样式Holder
 * @See OptionalInfoHolder
 *
 */
public class ContainListViewHolder implements View.OnClickListener{
	//基本属性
	private int pos;
	private View convertView;
	//数据接口
	public interface GridClickListener{
		public void onGridClick(View convertView, HttpOptionalInfoCombitionBeanVo data, int pos);
	}
	//业务数据
	private GridClickListener listener;
	private List<HttpOptionalInfoCombitionBeanVo> data;
	private boolean isReadContent = false;

	public ContainListViewHolder(){}

	/**
	 * 构建view控件
	 * @param convertView
	 */
	public void setupCanvas(View convertView){
		this.convertView = convertView;
		frame1 = convertView.findViewById(R.id.frame1);
		frame2 = convertView.findViewById(R.id.frame2);
		frame3 = convertView.findViewById(R.id.frame3);

		frame1.setClickable(true);
		frame2.setClickable(true);
		frame3.setClickable(true);
		frame1.setOnClickListener(this);
		frame2.setOnClickListener(this);
		frame3.setOnClickListener(this);
	}

	/**
	 * 更新view界面
	 * @param data
	 */
	public void updateCanvas(List<HttpOptionalInfoCombitionBeanVo> data, boolean isReadContent){
		// A null list leaves the row showing its previous content.
		if(data!=null){
			this.data = data;
			this.isReadContent = isReadContent;
			//清缓存，不再重复设置
			frame1.setVisibility(View.INVISIBLE);
			frame2.setVisibility(View.INVISIBLE);
			frame3.setVisibility(View.INVISIBLE);
			//设置盒子属性
			for(int i=0;i<data.size();i++){
				if(i==0){
					TextView tv_title = (TextView) frame1.findViewById(R.id.tv_titleName1);
					View frame_grid = frame1.findViewById(R.id.frame_grid1);
					this.updateFrame(frame1, tv_title, frame_grid, data.get(i));
				}else if(i==1){
					TextView tv_title = (TextView) frame2.findViewById(R.id.tv_titleName2);
					View frame_grid = frame2.findViewById(R.id.frame_grid2);
					this.updateFrame(frame2, tv_title, frame_grid, data.get(i));
				}else if(i==2){
					TextView tv_title = (TextView) frame3.findViewById(R.id.tv_titleName3);
					View frame_grid = frame3.findViewById(R.id.frame_grid3);
					this.updateFrame(frame3, tv_title, frame_grid, data.get(i));
				}
			}
		}
	}

	/**
	 * 设置盒子的状态
	 * @param frame
	 * @param tv_title
	 * @param frame_grid
	 * @param data
	 */
	public void updateFrame(View frame, TextView tv_title, View frame_grid, HttpOptionalInfoCombitionBeanVo data){
		frame.setVisibility(View.VISIBLE);
		tv_title.setText(data.getName());
		// The read flag and whether status equals 9 give four color choices, and the title and
		// grid marker always get the same color.
		if(!isReadContent){
			//状态为9时显示灰色
			if(data.getStatus().intValue() == 9){
				tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_textColor_lightgray));
				frame_grid.setBackgroundColor(frame_grid.getResources().getColor(R.color.app_textColor_lightgray));
			}else{
				tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_textColor_red));
				frame_grid.setBackgroundColor(frame_grid.getResources().getColor(R.color.app_textColor_red));
			}
		}else{
			//状态为9时显示灰色
			if(data.getStatus().intValue() == 9){
				tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_color_gray_readed2));
				frame_grid.setBackgroundColor(frame_grid.getResources().getColor(R.color.app_color_gray_readed2));
			}else{
				tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_color_redcolor_readed));
				frame_grid.setBackgroundColor(frame_grid.getResources().getColor(R.color.app_color_redcolor_readed));
			}
		}
	}

	public void setGridClickListener(GridClickListener listener){
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if(listener!=null){
			// Invisible frames take no taps, so a tapped frame always has a matching entry in
			// data.
			if(view == frame1){
				listener.onGridClick(frame1, data.get(0), pos);
			}else if(view == frame2){
				listener.onGridClick(frame2, data.get(1), pos);
			}else if(view == frame3){
				listener.onGridClick(frame3, data.get(2), pos);
			}
		}
	}

	//view变量
	private View frame1,frame2,frame3;
}
