/*
 * Binds a read-only list row to an OptionalBean: the name, a current-percent badge and a total
 * percent, each colored by sign. It greys out status-9 rows as offline and shows an update dot.
 * setupCanvas must run before updateCanvas. Only the content area takes clicks, and a click passes
 * the last bound bean to the listener and hides the dot.
 */
package com.ralrazo.storm.controller.activity.tab1.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;

public class OptionalHolder implements View.OnClickListener {
	private TextView tv_title;
	private TextView tv_currentPercent;
	private TextView tv_totalPercent;
	private View contentView;
	private View iv_msg;

	private View convertItemView;
	private OnOptionalBtnClickListener optionalBtnClickListener;
	private OptionalBean data;
	public boolean isEditModel;

	public void setRemoveBtnClickListener(
			OnOptionalBtnClickListener removeBtnClickListener) {
		this.optionalBtnClickListener = removeBtnClickListener;
	}

	protected void setupCanvas(View convertView) {
		this.convertItemView = convertView;
		this.tv_title = (TextView) convertView
				.findViewById(R.id.optional_tv_title);
		this.tv_currentPercent = (TextView) convertView
				.findViewById(R.id.optional_tv_percent);
		this.tv_totalPercent = (TextView) convertView
				.findViewById(R.id.optional_tv_totalPercent);
		this.contentView = convertView.findViewById(R.id.contentView);
		this.frame_titleOffline = convertView.findViewById(R.id.frame_offline);
		this.tv_titleOffline = (TextView) convertView
				.findViewById(R.id.optional_tv_titleOffline);
		iv_msg = convertView.findViewById(R.id.iv_msg);

		contentView.setOnClickListener(this);
	}

	/**
	 * A null bean returns -1 before any view changes, so the row keeps its previous content;
	 * otherwise the method returns 0.
	 */
	protected int updateCanvas(OptionalBean data) {
		if (data == null) {
			return -1;
		}
		this.data = data;
		tv_title.setText(data.getName());
		tv_titleOffline.setText(data.getName());
		tv_currentPercent.setText((data.getPercent() > 0 ? "+" : "")
				+ StringUtil.changePercent(data.getPercent()));
		tv_totalPercent
				.setText((data.getTotalPercent() > 0 ? "+" : "")
						+ StringUtil.changePercent(data.getTotalPercent()));
		if (data.getPercent() > 0) {
			tv_currentPercent.setBackgroundResource(R.drawable.bg_btn_red);
		} else if (data.getPercent() < 0) {
			tv_currentPercent.setBackgroundResource(R.drawable.bg_btn_green);
		} else {
			tv_currentPercent.setBackgroundResource(R.drawable.bg_btn_gray);
		}

		if (data.getTotalPercent() < 0) {
			tv_totalPercent.setTextColor(tv_currentPercent.getResources()
					.getColor(R.color.app_greencolor));
		} else if (data.getTotalPercent() == 0) {
			tv_totalPercent.setTextColor(tv_totalPercent.getResources()
					.getColor(R.color.app_darkgray));
		} else {
			tv_totalPercent.setTextColor(tv_totalPercent.getResources()
					.getColor(R.color.app_redcolor));
		}

		// status 9: shown as offline
		if (data.getStatus() == 9) {
			// Offline rows get a plain background color, show the name in the offline frame in
			// place of the normal title, and use a dash badge, and the total turns dark gray,
			// overriding the sign-based color above; the else branch undoes each change for reused
			// rows.
			contentView.setBackgroundColor(contentView.getResources().getColor(
					R.color.listview_offline_bg));
			frame_titleOffline.setVisibility(View.VISIBLE);
			tv_title.setVisibility(View.INVISIBLE);
			tv_currentPercent.setText("——");
			tv_currentPercent.setBackgroundResource(R.drawable.bg_btn_none);
			tv_totalPercent.setTextColor(tv_totalPercent.getResources()
					.getColor(R.color.app_darkgray));
		} else {
			contentView.setBackgroundResource(R.drawable.bg_optional_lisgbg);
			frame_titleOffline.setVisibility(View.INVISIBLE);
			tv_title.setVisibility(View.VISIBLE);
		}
		if (data.isHasUpdate()
				&& data.getStatus() != 9) {
			iv_msg.setVisibility(View.VISIBLE);
		} else {
			iv_msg.setVisibility(View.INVISIBLE);
		}
		return 0;
	}

	private TextView tv_titleOffline;
	private View frame_titleOffline;

	@Override
	public void onClick(View arg0) {
		// contentView is the only view registered in setupCanvas, so other ids are ignored. The
		// dot is hidden even when no listener is set.
		if (arg0.getId() == R.id.contentView) {
			if (optionalBtnClickListener != null)
				optionalBtnClickListener.onContentViewClick(convertItemView,
						data);
			iv_msg.setVisibility(View.INVISIBLE);
		}
	}
}
