/*
 * Binds one search keyword row: on each update it shows the item's description, with the first
 * occurrence of the typed key wrapped in a font color tag. A tap on the row hands the bound item
 * to the registered listener. setupCanvas must run before updateCanvas, since it looks up the text
 * view.
 */
package com.ralrazo.storm.controller.activity.common.search;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.search.HttpSearchKeyBeanVo;
import com.obvirex.xrzgp.R;

public class SearchKeyHolder implements View.OnClickListener{
	
	public static interface OnSearchKeyClickListener{
		public void onSearchKeyClickListener(HttpSearchKeyBeanVo data);
	}

	private TextView tv_text;
	private HttpSearchKeyBeanVo data;
	
	
	public void setupCanvas(View convertView) {
		convertView.setOnClickListener(this);
		tv_text = (TextView) convertView.findViewById(R.id.tv_text);
	}
	
	public void updateCanvas(HttpSearchKeyBeanVo data,String key) {
		if(data != null) {
			this.data = data;
            // Example: desc "abcde" with key "cd" gives l=2 and the text "ab" + tag + "cd" +
            // "</font>" + "e". Only the first match is colored.
            if(key != null && data.getDesc().indexOf(key) > -1){
                int l = data.getDesc().indexOf(key);
                String desc1 = "<font color=\"#e44d42\">";
                String desc2 = "</font>";
                String result = data.getDesc().substring(0,l) + desc1
                        + data.getDesc().substring(l,key.length()+l) + desc2
                        + data.getDesc().substring(key.length()+l);
                tv_text.setText(Html.fromHtml(result));
            }else{
                tv_text.setText(data.getDesc());
            }
		}
	}
	
	
	private OnSearchKeyClickListener l;
	public void setOnSearchKeyClickListener(OnSearchKeyClickListener l) {
		this.l = l;
	}

	@Override
	public void onClick(View v) {
		if(l != null) {
			l.onSearchKeyClickListener(data);
		}
	}
	
	
}
