/*
 * Inflates one article row of search results and fills its title, author name and publish time
 * from a SeacherArticleItem, hiding the divider on the last row; initView must run before
 * initData.
 */
package com.obvirex.xrzgp.holdView.stock;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.article.SeacherArticleItem;

/** 
 * Tuse 搜索文章 
 */
public class SeacherArticleHoldView {

	private TextView tv_title;
	private TextView tv_name;
	private TextView tv_time;
	private View line;
	
	public View initView(LayoutInflater inflater){
		View convertView=inflater.inflate(R.layout.listview_seacher_article_item, null);
		tv_title=(TextView)convertView.findViewById(R.id.tv_title);
		tv_name=(TextView)convertView.findViewById(R.id.tv_name);
		tv_time=(TextView)convertView.findViewById(R.id.tv_time);
		line=convertView.findViewById(R.id.line);
		return convertView;
	}
	
	public void initData(SeacherArticleItem model, boolean isLastPostion) {
		if (model != null) {
			tv_title.setText(model.getTitle());
			if (StringUtil.isNullOrEmpty(model.getUserName())) {
				// INVISIBLE keeps the empty name's space in the layout instead of collapsing it.
				tv_name.setVisibility(View.INVISIBLE);
			}else{
				tv_name.setText(model.getUserName());
				tv_name.setVisibility(View.VISIBLE);
			}
			tv_time.setText(model.getPubTime());
			// Both branches set the visibility, so a recycled row never keeps the divider state of
			// the row it showed before.
			if(isLastPostion){
				line.setVisibility(View.GONE);
			}else{
				line.setVisibility(View.VISIBLE);
			}
		}
	}
}
