/*
 * Binds one search result row: the name and, when present, the adjustment name, each with the
 * first occurrence of the search key wrapped in a font color tag. It also sets a sold-out marker
 * and a style that depends on the status. A tap on the row passes the bound item to the registered
 * listener. setupCanvas must run before updateCanvas.
 */
package com.ralrazo.storm.controller.activity.common.search;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.search.HttpSearchResultBeanVo;
import com.obvirex.xrzgp.R;

public class SearchResultHolder implements android.view.View.OnClickListener{
	
	public static interface OnSearchResultClickListener{
		public void onSearchResultClickListener(HttpSearchResultBeanVo data);
	}

	private TextView tv_combination;
	private TextView tv_stock;
	private HttpSearchResultBeanVo data;
    private View view_isSoldOut;
	
	public void setupCanvas(View convertView) {
		convertView.setOnClickListener(this);
		tv_combination = (TextView) convertView.findViewById(R.id.tv_combination);
		tv_stock = (TextView) convertView.findViewById(R.id.tv_stock);
        view_isSoldOut = convertView.findViewById(R.id.frame_isSoldOut);
	}
	
	/**
	 * Every view property set in one branch is reset in the other, because recycled rows keep
	 * whatever the previous item left behind.
	 */
	public void updateCanvas(HttpSearchResultBeanVo data,String key) {
		if(data != null) {
			this.data = data;
			
            // Example: name "abcdef" with key "bcd" gives l=1 and the text "a" + tag + "bcd" +
            // "</font>" + "ef". Only the highlighted branch goes through Html.fromHtml.
            if(key != null && data.getName().indexOf(key) > -1){
                int l = data.getName().indexOf(key);
                String desc1 = "<font color=\"#e44d42\">";
                String desc2 = "</font>";
                String result = data.getName().substring(0,l) + desc1
                        + data.getName().substring(l,key.length()+l) + desc2
                        + data.getName().substring(key.length()+l);
                tv_combination.setText(Html.fromHtml(result));
            }else{
                tv_combination.setText(data.getName());
            }

            if(data.getAdjust() != null) {
            	// 0 and 4 are the values of View.VISIBLE and View.INVISIBLE. INVISIBLE keeps the
            	// view's layout space, so the row height stays the same when there is no
            	// adjustment.
            	tv_stock.setVisibility(0);
                if(key != null && data.getAdjust().getName().indexOf(key) > -1){
                    int l = data.getAdjust().getName().indexOf(key);
                    String desc1 = "<font color=\"#e44d42\">";
                    String desc2 = "</font>";
                    String result = data.getAdjust().getName().substring(0,l) + desc1
                            + data.getAdjust().getName().substring(l,key.length()+l) + desc2
                            + data.getAdjust().getName().substring(key.length()+l);
                    tv_stock.setText(Html.fromHtml(result));
                }else{
                	tv_stock.setText(data.getAdjust().getName());
                }
                if(data.getAdjust().getSoldOut()){
                    view_isSoldOut.setVisibility(View.VISIBLE);
                }else{
                    view_isSoldOut.setVisibility(View.INVISIBLE);
                }
            } else {
            	tv_stock.setVisibility(4);
            	view_isSoldOut.setVisibility(4);
            }
            // Status 9 switches the name to the gray text color and gray background. Any other
            // status restores black text and the normal background.
            if(data.getStatus() == 9){
                tv_combination.setTextColor(tv_combination.getResources().getColor(R.color.app_color_gray_readed3));
                tv_combination.setBackgroundResource(R.drawable.shape_search_gray);
            }
            else {
            	tv_combination.setTextColor(tv_combination.getResources().getColor(R.color.black));
                tv_combination.setBackgroundResource(R.drawable.shape_viewpoint);
            }
		}
	}
	
	
	private OnSearchResultClickListener l;
	public void setOnSearchResultClickListener(OnSearchResultClickListener l) {
		this.l = l;
	}

	@Override
	public void onClick(View v) {
		// data stays null until updateCanvas first receives a non-null item, so the listener can
		// be handed null.
		if(l != null) {
			l.onSearchResultClickListener(data);
		}
	}
	
	
}
