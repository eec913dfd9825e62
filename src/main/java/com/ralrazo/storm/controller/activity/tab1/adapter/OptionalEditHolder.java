/*
 * Binds one row of an editable list to either an OptionalBean or a StocksModel. It fills the name,
 * a change badge and a second value, and colors each by the sign of its number. setupCanvas must
 * run first: it looks up the views and registers this holder for clicks on the content area and
 * the delete button. Each updateCanvas overload sets isShowOptional, and onClick uses that flag to
 * decide whether the bean or the stock model goes to the listener. setBackground reads the bean
 * stored by the last updateCanvas call.
 */
package com.ralrazo.storm.controller.activity.tab1.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.model.stock.StocksModel;

public class OptionalEditHolder implements View.OnClickListener{
	private TextView tv_code;
	private TextView tv_title;
	private TextView tv_currentPercent;
	private TextView tv_totalPercent;
	private View contentView;
	private View tv_delete_btn;
	private View iv_msg;
	
	/**
	 * The row's root view, handed back with every listener callback so the caller can tell which
	 * row was clicked.
	 */
	private View convertItemView;
	private OnOptionalBtnClickListener optionalBtnClickListener ;
	private OptionalBean data;
	private StocksModel stocksModel;
	/**
	 * Set to true by updateCanvas(OptionalBean) and false by updateCanvas(StocksModel); it picks
	 * the branch in onClick and in setBackground.
	 */
	private boolean isShowOptional = true;
    public boolean isEditModel;
	
	 public void setRemoveBtnClickListener(OnOptionalBtnClickListener removeBtnClickListener){
		 this.optionalBtnClickListener = removeBtnClickListener;
	 }
	
	/**
	 * Call once with the inflated row before any updateCanvas or setBackground call, because those
	 * dereference the fields filled here; only contentView and the delete button get this holder
	 * as click listener.
	 */
	protected void setupCanvas(View convertView) {
		this.convertItemView = convertView;
		this.tv_code = (TextView)convertView.findViewById(R.id.optional_tv_code);
		this.tv_title = (TextView)convertView.findViewById(R.id.optional_tv_title);
		this.tv_currentPercent = (TextView)convertView.findViewById(R.id.optional_tv_percent);
		this.tv_totalPercent = (TextView)convertView.findViewById(R.id.optional_tv_totalPercent);
		this.contentView = convertView.findViewById(R.id.contentView);
		this.optional_title_layout = convertView.findViewById(R.id.optional_title_layout);
		contentView.setClickable(true);
		contentView.setOnClickListener(this);

		this.tv_delete_btn = convertView.findViewById(R.id.tv_delete_btn);
		tv_delete_btn.setOnClickListener(this);
		
		this.iv_msg = convertView.findViewById(R.id.iv_msg);

		this.frame_titleOffline = convertView.findViewById(R.id.frame_offline);
		this.tv_titleOffline = (TextView)convertView.findViewById(R.id.optional_tv_titleOffline);
		
	}
	
	/**
	 * In edit mode it only clears the row background, and leaves it as is for a bound bean with
	 * status 9; outside edit mode a status-9 bean gets a light gray title, while any other row
	 * gets a black title and the list background.
	 */
	protected void setBackground(boolean isEditMode,boolean isShowOptional) {
		if(isEditMode){
			if(!isShowOptional || null == data || data.getStatus() != 9){
				contentView.setBackgroundResource(0);
			}
		}else{
			if(isShowOptional && null != data &&  data.getStatus() ==  9) {
				tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_textColor_lightgray));
			}else {
				tv_title.setTextColor(tv_title.getResources().getColor(R.color.app_textColor_black));
				contentView.setBackgroundResource(R.drawable.bg_optional_lisgbg);
			}
		}
		
	}
	/**
	 * Example: a percent of 1.5 gets a "+" prefix and a red badge, -0.3 gets no prefix and a green
	 * badge, and 0 gets a gray badge; the method always returns 0.
	 */
	protected int updateCanvas(OptionalBean data) {
		isShowOptional =true;
		this.data = data;
		
		tv_title.setText(data.getName());
		

		tv_titleOffline.setText(data.getName());
		
		tv_currentPercent.setText((data.getPercent() >0 ?"+":"")+StringUtil.changePercent(data.getPercent()));
		tv_totalPercent.setText((data.getTotalPercent()>0?"+":"")+StringUtil.changePercent(data.getTotalPercent()));	
		
		if(data.getPercent()>0) {
			tv_currentPercent.setBackgroundResource(R.drawable.bg_btn_red);
		}else if(data.getPercent()<0) {
			tv_currentPercent.setBackgroundResource(R.drawable.bg_btn_green);
		}else{
			tv_currentPercent.setBackgroundResource(R.drawable.bg_btn_gray);
		}

		if(data.getTotalPercent() < 0) {
			tv_totalPercent.setTextColor(tv_currentPercent.getResources().getColor(R.color.app_greencolor));
		}else if(data.getTotalPercent()==0) {
			tv_totalPercent.setTextColor(tv_totalPercent.getResources().getColor(R.color.app_darkgray));
		}else{
			tv_totalPercent.setTextColor(tv_totalPercent.getResources().getColor(R.color.app_redcolor));
		}


		// 状态9：已结束
		if(data.getStatus() == 9) {

			// Ended rows show fixed text at 14f with no badge, and the total turns dark gray
			// whatever its sign, overriding the color set above, so this block must stay after the
			// sign-based coloring.
			contentView.setBackgroundResource(R.drawable.bg_optional_lisgbg);
			tv_currentPercent.setTextSize(14f);
			tv_currentPercent.setText("已结束");
			tv_currentPercent.setBackgroundResource(R.drawable.bg_btn_none);
			tv_totalPercent.setTextColor(tv_totalPercent.getResources().getColor(R.color.app_darkgray));
			optional_title_layout.setVisibility(View.VISIBLE);
		}else {
			// Restores the 18f size because a reused row may still carry 14f from an ended bean.
			tv_currentPercent.setTextSize(18f);
			
			contentView.setBackgroundResource(R.drawable.bg_optional_lisgbg);
			frame_titleOffline.setVisibility(View.INVISIBLE);
			optional_title_layout.setVisibility(View.VISIBLE);
		}
		//有更新信息就显示，已结束的不显示
		if(data.isHasUpdate()&& data.getStatus() != 9) {
			iv_msg.setVisibility(View.VISIBLE);
		}else {
			iv_msg.setVisibility(View.INVISIBLE);
		}
		// The code view is hidden for beans; the stock overload makes it visible again.
		tv_code.setVisibility(View.GONE);
		return 0;
	}
	private View optional_title_layout;
	private TextView tv_titleOffline;
	private View frame_titleOffline;
	
	
	/**
	 * Stock variant: the badge shows today's percent, or fixed text at 15f for suspended stocks,
	 * and the second view shows the price to two decimals, colored red, gray or green by its sign.
	 */
	protected int updateCanvas(StocksModel stocksModel) {
		this.isShowOptional = false;
		this.stocksModel = stocksModel ;
		tv_title.setText(stocksModel.getName());
		tv_code.setText(stocksModel.getCode());
		tv_titleOffline.setText(stocksModel.getName());
		
		LogUtil.d("iv_msg = "+stocksModel.getDotFlag());
		// A null flag counts as no update, so the dot is hidden.
		if(stocksModel.getDotFlag()!=null&&stocksModel.getDotFlag()) {
			iv_msg.setVisibility(View.VISIBLE);
		}else {
			iv_msg.setVisibility(View.INVISIBLE);
		}
		// Any exception while reading the suspend state or the percent falls back to a placeholder
		// and a gray badge, leaving the text size as it was.
		try {
			if(stocksModel.getSuspend()){

				tv_currentPercent.setBackgroundResource(R.drawable.bg_btn_none);
				tv_currentPercent.setTextSize(15f);
				tv_currentPercent.setText("停牌");
			}else{

				tv_currentPercent.setTextSize(18f);
				tv_currentPercent.setText((stocksModel.getTodayPercent() >0?"+":"")+StringUtil.changePercent(stocksModel.getTodayPercent()));
				if(stocksModel.getTodayPercent() > 0) {
					tv_currentPercent.setBackgroundResource(R.drawable.bg_btn_red);
				}else if(stocksModel.getTodayPercent() < 0) {
					tv_currentPercent.setBackgroundResource(R.drawable.bg_btn_green);
				}else{
					tv_currentPercent.setBackgroundResource(R.drawable.bg_btn_gray);
				}
			}
		}catch(Exception e) {
			LogUtil.d("debug", "e.getMessage = "+e.getMessage());
			tv_currentPercent.setText("--.--%");
			tv_currentPercent.setBackgroundResource(R.drawable.bg_btn_gray);
		}
		
		// A separate try block, so a failure on the price does not undo the badge already set
		// above.
		try {
			
			tv_totalPercent.setText(StringUtil.doubleTo2Count(stocksModel.getPrice()));
			if(stocksModel.getPrice() < 0) {
				tv_totalPercent.setTextColor(tv_currentPercent.getResources().getColor(R.color.app_greencolor));
			}else if(stocksModel.getPrice()==0) {
				tv_totalPercent.setTextColor(tv_totalPercent.getResources().getColor(R.color.app_darkgray));
			}else{
				tv_totalPercent.setTextColor(tv_totalPercent.getResources().getColor(R.color.app_redcolor));
			}
		}catch(Exception e) {

			tv_totalPercent.setText("--.--%");
			tv_totalPercent.setTextColor(tv_totalPercent.getResources().getColor(R.color.app_darkgray));
		}
		// Unlike the bean path, the list background is always restored and the offline frame
		// hidden, whatever the stock's state.
		contentView.setBackgroundResource(R.drawable.bg_optional_lisgbg);
		frame_titleOffline.setVisibility(View.INVISIBLE);
		optional_title_layout.setVisibility(View.VISIBLE);
		tv_code.setVisibility(View.VISIBLE);
		return 0;
	}
	
	@Override
	public void onClick(View arg0) {
		// With no listener set, clicks only log, except that a content click in bean mode still
		// hides the message dot.
		if(isShowOptional){
			if(arg0.getId() ==  R.id.tv_delete_btn){
				LogUtil.d("delete");
				if(optionalBtnClickListener != null)
					optionalBtnClickListener.onDeleteBtnClick(convertItemView,data);
			}else if(arg0.getId() ==  R.id.contentView) {
				LogUtil.d("debug", "onContentView click1");
				if(optionalBtnClickListener != null) {
					LogUtil.d("debug", "onContentView click2");
					optionalBtnClickListener.onContentViewClick(convertItemView,data);
				}
				// The dot is hidden here even without a listener; the stock branch leaves it as it
				// is.
				iv_msg.setVisibility(View.INVISIBLE);
			}
		}else{
			if(arg0.getId() ==  R.id.tv_delete_btn){
				LogUtil.d("delete stocksModel");
				if(optionalBtnClickListener != null)
					optionalBtnClickListener.onDeleteBtnClick(convertItemView,stocksModel);
			}else if(arg0.getId() ==  R.id.contentView) {
				LogUtil.d("debug", "onContentView click1 stocksModel");
				if(optionalBtnClickListener != null) {
					LogUtil.d("debug", "onContentView click2 stocksModel");
					optionalBtnClickListener.onContentViewClick(convertItemView,stocksModel);
				}
			}
		}
	}
}
