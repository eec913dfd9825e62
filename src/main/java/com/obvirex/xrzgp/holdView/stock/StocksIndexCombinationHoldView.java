/*
 * Builds a combination row for an index screen. initView inflates the layout and applies fixed
 * styling once, including a right arrow on the target price. initData fills the name, operation,
 * time and target price from a StocksPortfolios. isShowLine toggles the divider and isColorTheme
 * picks the name colour for each row.
 */
package com.obvirex.xrzgp.holdView.stock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.stock.StocksPortfolios;
import com.obvirex.xrzgp.utils.ObviRexUtils;

/**  
 * @Description:指数界面组合 HoldView  
 */
public class StocksIndexCombinationHoldView {

	private TextView tv_name, tv_time, tv_operating, tv_target_price;
	private View line_view;
	private LinearLayout stock_combination_layout;

	public View initView(Context context, LayoutInflater inflate) {
		View view = inflate.inflate(R.layout.listview_stock_combination_item, null);
		stock_combination_layout = (LinearLayout) view.findViewById(R.id.stock_combination_layout);
		stock_combination_layout.setBackgroundResource(R.drawable.bg_transparence_dark);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		// setTextSize with one argument takes scaled pixels, so these sizes are 16sp.
		tv_name.setTextSize(16);
		tv_name.setTextColor(context.getResources().getColor(R.color.label_darkgray));
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_time.setVisibility(View.VISIBLE);
		tv_operating = (TextView) view.findViewById(R.id.tv_operating);
		tv_operating.setTextSize(16);
		tv_target_price = (TextView) view.findViewById(R.id.tv_target_price);
		tv_target_price.setTextColor(context.getResources().getColor(R.color.app_textColor_red));
		tv_target_price.setTextSize(16);
		line_view = view.findViewById(R.id.line_view);
		Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right);
		// The 9 by 12 dp bounds are needed because setCompoundDrawables draws with the bounds
		// already set.
		drawable.setBounds(0, 0, DisplayUtil.dip2px(context, 9), DisplayUtil.dip2px(context, 12));
		tv_target_price.setCompoundDrawables(null, null, drawable, null);
		return view;
	}


	public void initData(StocksPortfolios portfolio, boolean isShowLine, boolean isColorTheme) {
		if (portfolio != null) {
			tv_name.setTextColor(tv_name.getContext().getResources().getColor(isColorTheme ? R.color.app_red_headerbg: R.color.label_darkgray));
			line_view.setVisibility(isShowLine ? View.VISIBLE : View.GONE);
			ObviRexUtils.setOperateView(portfolio.getOperate(), null, tv_operating, null);
			ObviRexUtils.setOperateView(portfolio.getOperate(), null, tv_time, null);
			String buf = portfolio.getOperateTime();
			// When operate equals "卖出" ignoring case and the sale price is non-empty, the price is
			// appended to the time. An operate time of "10:30" and a sale price of "12.50" give
			// "(10:30 12.50)"; otherwise only the time appears in the parentheses.
			if (!StringUtil.isNullOrEmpty(portfolio.getOperate()) &&
					!StringUtil.isNullOrEmpty(portfolio.getSalePrice()) && portfolio.getOperate().equalsIgnoreCase("卖出")) {
				buf = portfolio.getOperateTime() + " " + portfolio.getSalePrice();
			}
			tv_time.setText("(" + buf + ")");
			tv_name.setText(portfolio.getName());
			// A missing target price shows the placeholder "--.--" instead of a formatted number.
			if (portfolio.getTargetPrice() == null) {
				tv_target_price.setText("--.--");
			} else {
				tv_target_price.setText(org.xclcharts.common.StringUtil.doubleTo2Count(portfolio.getTargetPrice()));
			}
		}
	}
}
