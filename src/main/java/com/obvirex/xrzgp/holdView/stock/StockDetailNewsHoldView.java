/*
 * Renders a related-news row as one text: a month-day date, two spaces, then the title, with the
 * date styled by spans. Read news is drawn all dark gray with a small date. Unread news keeps the
 * date small and red against grey title text.
 */
package com.obvirex.xrzgp.holdView.stock;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DateUtils;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.stock.StockDetailNewsModel;

/**  
 * Tuse 股票详情相关新闻 
 */
public class StockDetailNewsHoldView {

	private TextView tv_title;

	public View initView(LayoutInflater inflater) {
		View convertView = inflater.inflate(R.layout.listview_stock_detail_news_item, null);
		tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		return convertView;
	}

	public void initData(StockDetailNewsModel news) {
		if (news != null) {
			String time = DateUtils.parseMonthDay(news.getTime());
			String msg = time + "  " + news.getTitle();
			// The spans cover indices 0 to time_Length, which is exactly the date part. For a
			// five-character date they end before the two spaces at indices 5 and 6.
			int time_Length = time.length();
			SpannableString spannableString = new SpannableString(msg);
			if (news.isReaded()) {
				spannableString.setSpan(new AbsoluteSizeSpan(tv_title.getResources().getDimensionPixelSize(R.dimen.fontsize_small)), 0, time_Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_title.setTextColor(tv_title.getResources().getColor(R.color.darkgray));
			} else {
				spannableString.setSpan(new AbsoluteSizeSpan(tv_title.getResources().getDimensionPixelSize(R.dimen.fontsize_small)), 0, time_Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The red span overrides the grey colour set below, but only over the date.
				spannableString.setSpan(new ForegroundColorSpan(tv_title.getResources().getColor(R.color.app_redcolor)), 0, time_Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_title.setTextColor(tv_title.getResources().getColor(R.color.grey));
			}
			tv_title.setText(spannableString);
		}
	}

}
