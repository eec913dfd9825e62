/*
 * Inflates a row of an adjustment history list and shows a CombAdjustItem's creation time and
 * target price. initData picks either an arrow drawable or a text label for the operation from the
 * item's status, and puts it on the right side of tv_operate.
 */
package com.obvirex.xrzgp.holdView.stock;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.DisplayUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.stock.CombAdjustItem;

/**  
 * @Description:复合调仓历史item  
 *  
 */
public class PopStockTargetPriceHoldView {

	private TextView tv_date;
	private TextView tv_operate;
	private TextView tv_target_price;
	private ImageView img_operate;

	public View initView(LayoutInflater inflater) {
		View convertView = inflater.inflate(R.layout.listview_stock_target_price_item, null);
		tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		tv_target_price = (TextView) convertView.findViewById(R.id.tv_target_price);
		tv_operate = (TextView) convertView.findViewById(R.id.tv_operate);
		img_operate = (ImageView) convertView.findViewById(R.id.img_operate);
		return convertView;
	}

	@SuppressWarnings("deprecation")
	public void initData(CombAdjustItem adjust,boolean isShowImgOperate) {
		tv_date.setText(adjust.getCreateTime());
		tv_target_price.setText(adjust.getTargetPrice()+"");
		Drawable drawable = null;
		
		// Status 0 and 1 choose a drawable and then blank the label. Status 2 shows the item's own
		// operate text, and any other status falls back to the fixed label "买入".
		if(adjust.getOperateStatus() == 0){
			//买入
			drawable = img_operate.getResources().getDrawable(R.drawable.stock_target_price_rose);
			// Bounds of 9 by 12 dp must be set here, because setCompoundDrawables draws a drawable
			// at the bounds it already has.
			drawable.setBounds(0, 0, DisplayUtil.dip2px(img_operate.getContext(), 9), DisplayUtil.dip2px(img_operate.getContext(), 12));
		}else if(adjust.getOperateStatus() == 1){
			//卖出
			drawable = img_operate.getResources().getDrawable(R.drawable.stock_target_price_fall);
			drawable.setBounds(0, 0, DisplayUtil.dip2px(img_operate.getContext(), 9), DisplayUtil.dip2px(img_operate.getContext(), 12));
		}else if (adjust.getOperateStatus() == 2) {
			tv_operate.setText(adjust.getOperate());
		}else {
			tv_operate.setText("买入");
		}
		if(drawable!=null){
			tv_operate.setCompoundDrawablePadding(DisplayUtil.dip2px(tv_operate.getContext(), 5));
			tv_operate.setText("");
		}
		// This runs for every status, so a null drawable also clears any arrow left from an
		// earlier item when the row is reused.
		tv_operate.setCompoundDrawables(null, null, drawable, null);
	}

}
