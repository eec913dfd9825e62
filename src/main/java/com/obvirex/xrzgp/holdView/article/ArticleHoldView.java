/*
 * Binds one article list row and opens the article's detail screen when the row is tapped.
 * initView must run first: it inflates the row, keeps its text views and makes this holder the
 * click listener of the row's layout view. initData then writes the model onto that layout view as
 * a tag and fills the texts. onClick reads the model back from the tapped view's tag, so a row
 * whose model was null does nothing on tap.
 */
package com.obvirex.xrzgp.holdView.article;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.article.ArticleModel;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;

import org.xclcharts.common.StringUtil;

public class ArticleHoldView implements
		android.view.View.OnClickListener {

	private View                layout;
	private TextView			tv_title;
	private TextView			tv_seg;
	private TextView			tv_time;

	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.listview_article_layout, null);
		layout = view.findViewById(R.id.layout);
		layout.setOnClickListener(this);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_seg = (TextView) view.findViewById(R.id.tv_seg);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		return view;
	}

	public void initData(ArticleModel model) {
		if (model != null) {
			// The tag is the only link from the click back to the data, so onClick sees whatever
			// model was bound last.
			layout.setTag(R.id.tag_model, model);
			tv_title.setText(model.getTitle());
			// Summaries over 40 characters are cut to their first 40 plus "..."; for example a
			// 55-character summary shows characters 0 to 39 and then the dots, while a
			// 40-character one is shown whole.
			if(!StringUtil.isNullOrEmpty(model.getSeq())&&model.getSeq().length()>40){
				tv_seg.setText(model.getSeq().substring(0, 40)+"...");
			}else{
				tv_seg.setText(model.getSeq());
			}
			tv_time.setText(model.getStime());
		}
	}

	@Override
	public void onClick(View v) {
		ArticleModel model = (ArticleModel) v.getTag(R.id.tag_model);
		if (model != null) {
			switch (v.getId()) {
			case R.id.layout:
				// The analytics event is reported before the detail screen is started, and only
				// when a model was bound.
				UmengUtils.onEvent(v.getContext(), "Idetails_Adetails");
				IntentUtils.startInfoDetail(v.getContext(), model.getId(),
						"文章详情", -1, false);
				break;

			default:
				break;
			}
		}
	}

}
