/*
 * Builds a list footer view with a progress bar and a text label, keeps itself as the view's tag,
 * and switches the footer between loading and finished states from an integer code. setupCanvas
 * must run before setLoadMore, because setLoadMore writes to the views that setupCanvas looks up.
 */
package com.ralrazo.storm.manager.plugin.speech.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

public class ListViewLoadMoreHolder{
	private ProgressBar pb;
	private TextView tv_loadmore;
	private int isCanLoadMore;
	private Context context;
	public  ListViewLoadMoreHolder(Context context){
		this.context=context;
	}
	public View setupCanvas(){
		View convertView = LayoutInflater.from(context).inflate(R.layout.listview_footer_more_load, null);
		pb = (ProgressBar) convertView.findViewById(R.id.pb);
		tv_loadmore = (TextView) convertView.findViewById(R.id.tv_loadmore);
		convertView.setTag(this);
		return convertView;
	}
	public void setLoadMore(int isCanLoadMore){
		this.isCanLoadMore=isCanLoadMore;
		// 1: loading, 0: nothing more to load, anything else: no comments
		if (isCanLoadMore == 1) {
			pb.setVisibility(View.VISIBLE);
			tv_loadmore.setText("正在加载");
		} else {
			if (isCanLoadMore == 0) {
				tv_loadmore.setText("没有更多了");
			}else{
				tv_loadmore.setText("暂无评论");
			}
			// The spinner is hidden in both finished states, so only code 1 shows it.
			pb.setVisibility(View.GONE);
		}
	}
	public int getIsCanLoadMore() {
		return isCanLoadMore;
	}
}
