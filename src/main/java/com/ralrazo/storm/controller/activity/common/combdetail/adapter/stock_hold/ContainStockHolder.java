/*
 * Binds one holding row: the stock name and code, an operation label, prices, today's change and a
 * two-face ViewFlipper. setupCanvas must run once on the inflated view before updateCanvas.
 * updateCanvas runs on each rebind and sets text, colors and backgrounds again, because rows are
 * recycled between stocks. A tap on the flipper goes to the shared FrameStocksHolder, and a tap
 * elsewhere on the content area goes to the CombDetailInterface with the bound stock and its whole
 * list.
 */
package com.ralrazo.storm.controller.activity.common.combdetail.adapter.stock_hold;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralrazo.storm.controller.activity.common.combdetail.adapter.CombDetailInterface;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;

import java.util.List;

/**
 * 详情-合仓股票单个Item
 */
public class ContainStockHolder implements View.OnClickListener{
	private View iv_point;
	private TextView tv_stockName;
	private TextView tv_stockCode;
	private TextView tv_operation;
	private TextView  tv_price;
	private TextView tv_precent;
	private TextView tv_targetPrice;
	private TextView tv_stopPrice;
	private TextView tv_finalPrice;
	private ViewFlipper vf;
	
	private Context context;
	private HttpCombinationDetailStocksVo data;
	/**
	 * The full list this row came from, passed back together with the stock when the content area
	 * is tapped.
	 */
	private List<HttpCombinationDetailStocksVo> dataRef;
	private FrameStocksHolder frameStockHolderStock;
	private CombDetailInterface l;
	private View contentView;
	private View iv_arrow;
	private View frame_expect;

	/**
	 * With this constructor there is no FrameStocksHolder, so a tap on the flipper does nothing,
	 * because onClick checks for null.
	 */
	public ContainStockHolder(Context context){
		this.context = context;
	}
	public ContainStockHolder(Context context,FrameStocksHolder holder){
		this.context = context;
		this.frameStockHolderStock = holder;
	}

	public void setupCanvas(View convertView){
		contentView = convertView.findViewById(R.id.frame_content_stocks);
		contentView.setOnClickListener(this);
		iv_point = convertView.findViewById(R.id.iv_point);
		tv_stockName = (TextView)convertView.findViewById(R.id.tv_stockName);
		tv_stockCode = (TextView)convertView.findViewById(R.id.tv_stockCode);
		tv_operation = (TextView)convertView.findViewById(R.id.tv_operation);
		tv_price = (TextView)convertView.findViewById(R.id.tv_price);
		tv_precent = (TextView)convertView.findViewById(R.id.tv_precent);
		tv_targetPrice = (TextView)convertView.findViewById(R.id.tv_targetPrice);
		tv_finalPrice = (TextView)convertView.findViewById(R.id.tv_finalprice);
		tv_stopPrice= (TextView)convertView.findViewById(R.id.tv_stopPrice);
		
		// The flipper and the content area share this listener, and onClick tells them apart by
		// identity.
		vf = (ViewFlipper)convertView.findViewById(R.id.vf_child);
		vf.setInAnimation(context, android.R.anim.fade_in);
		vf.setOutAnimation(context, android.R.anim.fade_out);
		vf.setOnClickListener(this);
		
		iv_arrow = convertView.findViewById(R.id.iv_arrow);		
		frame_expect = convertView.findViewById(R.id.frame_expect);
	}
	/**
	 * 详情-合仓股票更新UI
	 * @param data
	 */
	public void updateCanvas(HttpCombinationDetailStocksVo data,List<HttpCombinationDetailStocksVo> dataRef,int displayChild){
		if(data == null){
			return;
		}
		this.data = data;
		this.dataRef = dataRef;
		tv_stockName.setText(this.data.getName());
		// This drops the first two characters of the code, so "XY600519" shows "600519". A code
		// shorter than two characters throws.
		tv_stockCode.setText(this.data.getCode().substring(2));
		
		// Only the last operate branch sets this, and it grays the name, code and dot further
		// down.
		boolean isSoldOut = false;
		// Bold is set on the TextView's own paint, so each branch sets it explicitly. An operate
		// value that matches none of the five keeps the color and bold state left from the row's
		// previous stock.
		TextPaint tp = tv_operation.getPaint();
		if(data.getOperate().equals("买入")){
			tv_operation.setTextColor(Color.parseColor("#E44D42"));
			tp.setFakeBoldText(true);
		}else if(data.getOperate().equals("增持")){
			tp.setFakeBoldText(false);
			tv_operation.setTextColor(Color.parseColor("#E44D42"));
		}else if(data.getOperate().equals("维持")){
			tv_operation.setTextColor(Color.parseColor("#5E5E5E"));
			tp.setFakeBoldText(false);
		}else if(data.getOperate().equals("减持")){
			tv_operation.setTextColor(Color.parseColor("#50CC70"));
			tp.setFakeBoldText(false);
		}else if(data.getOperate().equals("卖出")){
			tv_operation.setTextColor(Color.parseColor("#50CC70"));
			tp.setFakeBoldText(true);
			isSoldOut = true;
		}
		
		// The background is reset first because only one branch below puts in a different frame
		// background.
		frame_expect.setBackgroundResource(R.drawable.shape_border_gray_bg_solid);
		if(data.getTargetOperate() == null){
			iv_arrow.setVisibility(View.GONE);
		}else if(data.getTargetOperate().equals("上调")){
			iv_arrow.setVisibility(View.VISIBLE);
			iv_arrow.setBackgroundResource(R.drawable.arrow_red);
		}else if(data.getTargetOperate().equals("下调")){
			iv_arrow.setVisibility(View.VISIBLE);
			iv_arrow.setBackgroundResource(R.drawable.arrow_green);
		}else if(data.getTargetOperate().equals("除权")){
			// INVISIBLE keeps the arrow's space in the layout, while GONE removes it.
			iv_arrow.setVisibility(View.INVISIBLE);
			frame_expect.setBackgroundResource(R.drawable.bg_frame_expect);
		}else{
			// Any other adjustment value hides the arrow, the same as null.
			iv_arrow.setVisibility(View.GONE);
		}
		
		tv_operation.setText(this.data.getOperate());
		if(isSoldOut){
			tv_stockCode.setTextColor(tv_stockCode.getResources().getColor(R.color.app_textColor_lightgray));
			tv_stockName.setTextColor(tv_stockName.getResources().getColor(R.color.app_textColor_lightgray));
			iv_point.setBackgroundResource(R.drawable.shape_point_gray);
		}else{
			tv_stockCode.setTextColor(tv_stockCode.getResources().getColor(R.color.app_textColor_darkgray));
			tv_stockName.setTextColor(tv_stockName.getResources().getColor(R.color.black));
			iv_point.setBackgroundResource(this.data.getPointColorDrawable());
		}
		String price = StringUtil.transe2Double(data.getPrice());
		String targetPrice = StringUtil.transe2Double(data.getTargetPrice());
		tv_price.setText(price);
		tv_targetPrice.setText(targetPrice);
		// A null or zero sale price shows "--" instead of a formatted zero.
		if(data.getSalePrice() != null && data.getSalePrice().doubleValue() != 0){
			String salePrice = StringUtil.transe2Double(data.getSalePrice());
			tv_stopPrice.setText(salePrice);
		}else{
			tv_stopPrice.setText("--");
		}
		// The start price is written first, then overwritten with a placeholder label when it is
		// exactly zero.
		String finalPrice = StringUtil.transe2Double(data.getStartPrice());
		tv_finalPrice.setText(finalPrice);
		//当今日的成交价为0的时候
		if(data.getStartPrice().doubleValue() == 0){
			tv_finalPrice.setText("待成交");
		}
		
		// A suspended stock shows a gray label and no percentage. Otherwise zero and gains get the
		// red background and only losses get green, so 0.0 is red and -0.01 is green.
		if(data.getSuspend()){
			tv_precent.setBackgroundResource(R.drawable.bg_btn_gray);
			tv_precent.setText("停牌");
		}else{
			if(data.getTodayPercent() >= 0){
				tv_precent.setBackgroundResource(R.drawable.bg_btn_red);
			}else{
				tv_precent.setBackgroundResource(R.drawable.bg_btn_green);
			}
			tv_precent.setText(StringUtil.changePercentWithSymbol(data.getTodayPercent()));
		}
		// Every row gets the adapter's shared child index, so all rows stay on the same flipper
		// face.
		vf.setDisplayedChild(displayChild);
	}
	@Override
	public void onClick(View v) {
		// v is either the flipper or the content area, the only two views given this listener.
		if(v == vf){
			if(frameStockHolderStock != null){
				frameStockHolderStock.changeViewFlipper();
			}
		}else{
			if(l!= null){
				// data and dataRef are what the last updateCanvas bound, so a tap before any bind
				// passes nulls.
				l.onStockContentClick(data,dataRef);
			}
		}
	}
	public void setCombDetailInterface(CombDetailInterface l){
		this.l = l;
	}
}
