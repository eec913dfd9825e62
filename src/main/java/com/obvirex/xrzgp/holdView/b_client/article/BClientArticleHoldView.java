/*
 * Holds the views of one swipeable article row: a front content area, a back delete button and a
 * top button whose label switches between pin and unpin. initView must run before initData, which
 * picks the background and top-button label from the article's pinned flag and fills title,
 * summary and time. The views are public fields, so other code can reach the front, back and top
 * views directly.
 */
package com.obvirex.xrzgp.holdView.b_client.article;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.article.ArticleModel;

public class BClientArticleHoldView {

	public TextView tv_title;
	public TextView tv_content;
	public TextView tv_time;
	public View frame_backView;
	public View frame_frontView;
	public TextView frame_topView;
	private View frame_content;

	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.listview_article_item, null);
		frame_content = view.findViewById(R.id.frame_content);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_time = (TextView) view.findViewById(R.id.tv_time);

		// The front view is the same view as frame_content, found by the same id.
		frame_frontView = view.findViewById(R.id.frame_content);
		frame_backView = view.findViewById(R.id.tv_delete_btn);
		frame_topView = (TextView) view.findViewById(R.id.tv_top_btn);

		return view;
	}

	public void initData(ArticleModel info) {
		if (info != null) {
			// Only a pinned flag of 1 gives the gray background and the unpin label; every other
			// value is treated as not pinned.
			if (info.getIsTop() == 1) {
				frame_content.setBackgroundResource(R.drawable.bg_optional_lisgbg_gray);
				frame_topView.setText("取消置顶");
			} else {
				frame_content.setBackgroundResource(R.drawable.bg_optional_lisgbg);
				frame_topView.setText("置顶");
			}
			tv_title.setText(info.getTitle());
			tv_content.setText(info.getSeq());
			tv_time.setText(info.getStime());
		}
	}

}
