/*
 * Inflates one combination row of search results and shows its name with an add marker: tv_add
 * when isAdd is true, img_add when not. A searchType above 0, set through the two-argument
 * initView, or a history row hides both markers and skips the name colouring. The getters hand the
 * two markers to callers.
 */
package com.obvirex.xrzgp.holdView.stock;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.comb.Combination;

/** 
 * Tuse 搜索组合 
 */
public class SeacherCombHoldView {

	private TextView tv_title;
	private TextView tv_add;
	private ImageView img_add;
	/**
	 * This stays 0 when only the one-argument initView is used, so the markers show by default.
	 */
	private int searchType;
	
	public View initView(LayoutInflater inflater){
		View convertView=inflater.inflate(R.layout.listview_seacher_comb_item, null);
		convertView.setId(R.id.convertView);
		tv_title=(TextView)convertView.findViewById(R.id.tv_title);
		tv_add=(TextView)convertView.findViewById(R.id.tv_add);
		img_add = (ImageView) convertView.findViewById(R.id.img_add);
		return convertView;
	}
	
	public View initView(LayoutInflater inflater, int searchType) {
		View view = initView(inflater);
		this.searchType = searchType;
		return view;
	}
	
	public void initData(Combination model, boolean isAdd) {
		initData(model, isAdd, false);
	}

	public void initData(Combination model, boolean isAdd, boolean isHistory) {
		tv_title.setText(model.getName());
		if (isHistory || searchType > 0) {
			tv_add.setVisibility(View.GONE);
			img_add.setVisibility(View.GONE);
		} else {
			if (isAdd) {
				tv_add.setVisibility(View.VISIBLE);
				img_add.setVisibility(View.GONE);
			} else {
				tv_add.setVisibility(View.GONE);
				img_add.setVisibility(View.VISIBLE);
			}
			//设置组合名颜色
			if (model.getStatus() == 9) {
				tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_lightgray));
			} else {
				tv_title.setTextColor(tv_title.getResources().getColor(R.color.black));
			}
		}
	}

	public ImageView getImg_add() {
		return img_add;
	}

	public TextView getTv_add() {
		return tv_add;
	}
	
}
