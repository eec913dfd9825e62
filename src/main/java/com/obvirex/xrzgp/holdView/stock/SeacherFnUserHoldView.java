/*
 * Inflates one FnUser row of search results, showing the user's name and an add marker chosen by
 * isFans. initView resets searchType to 0, so the two-argument overload must set it after calling
 * initView, as it does. A searchType above 0 or a history row hides both markers.
 */
package com.obvirex.xrzgp.holdView.stock;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.fnuser.FnUser;

/**  
 * Tuse 搜索顾问 
 */
public class SeacherFnUserHoldView {

	private TextView tv_title;
	private TextView tv_add;
	private ImageView img_add;
	private int searchType;
	public View initView(LayoutInflater inflater) {
		View convertView = inflater.inflate(R.layout.listview_seacher_fnuser_item, null);
		convertView.setId(R.id.convertView);
		tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		tv_add = (TextView) convertView.findViewById(R.id.tv_add);
		img_add = (ImageView) convertView.findViewById(R.id.img_add);
		searchType = 0;
		return convertView;
	}

	public View initView(LayoutInflater inflater, int searchType) {
		View view = initView(inflater);
		this.searchType = searchType;
		return view;
	}

	/**
	 * Treats the row as non-history.
	 */
	public void initData(FnUser model) {
		initData(model, false);
	}

	public void initData(FnUser model, boolean ishistory) {
		// A null model leaves the row unchanged.
		if (model != null) {
			tv_title.setText(model.getName());
			if (ishistory || searchType > 0) {
				tv_add.setVisibility(View.GONE);
				img_add.setVisibility(View.GONE);
			} else {
				// A user with isFans true gets the tv_add marker, and any other user gets img_add.
				if (model.isFans()) {
					tv_add.setVisibility(View.VISIBLE);
					img_add.setVisibility(View.GONE);
				} else {
					tv_add.setVisibility(View.GONE);
					img_add.setVisibility(View.VISIBLE);
				}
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
