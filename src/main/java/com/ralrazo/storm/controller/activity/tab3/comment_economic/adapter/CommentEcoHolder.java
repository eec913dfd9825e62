package com.ralrazo.storm.controller.activity.tab3.comment_economic.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.info.HttpCommentEcoBeanVo;
import com.obvirex.xrzgp.R;

/**
 * Binds one child row and forwards clicks on frame_content with the positions last set by
 * updateCanvas.
 */
public class CommentEcoHolder implements View.OnClickListener {

	private TextView tv_title, tv_showTime, tv_seg;
	private View convertView;

	private HttpCommentEcoBeanVo data;
	private int fatherPos, childPos;
	private CommentEcoHolder.CommentEcoClickListener listener;
	private View frame_content;

	public interface CommentEcoClickListener {
		void onCommentEcoClick(CommentEcoHolder holder, HttpCommentEcoBeanVo data, int fatherPos, int childPos);
	}

	public void setCommentEcoClickListener(CommentEcoHolder.CommentEcoClickListener l) {
		this.listener = l;
	}

	@Override
	public void onClick(View arg0) {
		if (this.listener != null) {
			this.listener.onCommentEcoClick(this, this.data, this.fatherPos, this.childPos);
		}
	}

	public void setupCanvas(View convertView) {
		this.convertView = convertView;
		tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		tv_showTime = (TextView) convertView.findViewById(R.id.tv_time);
		tv_seg = (TextView) convertView.findViewById(R.id.tv_content);
		frame_content = convertView.findViewById(R.id.frame_content);
		frame_content.setOnClickListener(this);
	}

	/**
	 * Positions are stored on every bind because a recycled holder may now stand for a different
	 * row.
	 */
	public void updateCanvas(HttpCommentEcoBeanVo data, int fatherPos, int childPos) {
		this.data = data;
		this.fatherPos = fatherPos;
		this.childPos = childPos;
		// 显示标题
		tv_title.setText(data.getTitle());
		// Text longer than 37 characters is cut to its first 37 and given "..." (40 characters
		// shown); getSeg() must not be null.
		if (data.getSeg().length() > 37) {
			tv_seg.setText(data.getSeg().substring(0, 37) + "...");
		} else {
			tv_seg.setText(data.getSeg());
		}
		tv_showTime.setText(data.getStime());
		this.drawIsRead(data);
	}

	/**
	 * Read entries get grayer title and body colors so they can be told apart from unread ones.
	 */
	public void drawIsRead(HttpCommentEcoBeanVo data) {
		if (!data.isReaded()) {
			// 标题
			tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_textColor_black));
			// 内容
			tv_seg.setTextColor(tv_seg.getResources().getColor(R.color.app_textColor_darkgray));
		} else {
			// 标题
			tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_color_gray_readed3));
			// 内容
			tv_seg.setTextColor(tv_seg.getResources().getColor(R.color.app_textColor_lightgray));
		}
	}

	public void setBackGround(int resId) {
		frame_content.setBackgroundResource(resId);
	}

}
