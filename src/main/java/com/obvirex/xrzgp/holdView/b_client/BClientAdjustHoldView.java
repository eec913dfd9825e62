/*
 * Binds one stock row of the combination-adjust list and handles its two taps: opening the stock
 * detail screen and removing the stock. The constructor casts the given Activity to
 * BClientAdjustActivity, so only that activity can host it. initView must run before updateCanvas,
 * which stores the row's AdjustStockBeanResponse in the holder; both click paths read that stored
 * object. Removal edits the adapter's list directly, refreshes the adapter and asks the activity
 * to recompute cash.
 */
package com.obvirex.xrzgp.holdView.b_client;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.manager.customview.dialog.CustomDialog;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.b_client.BClientAdjustActivity;
import com.obvirex.xrzgp.activity.b_client.BClientStockDetailActivity;
import com.obvirex.xrzgp.adapter.b_client.BClientAdjustAdapter;
import com.obvirex.xrzgp.response.b_client.AdjustStockBeanResponse;
import com.obvirex.xrzgp.utils.ObviRexUtils;
import com.obvirex.xrzgp.utils.MathUtil;

public class BClientAdjustHoldView implements android.view.View.OnClickListener {
	private BClientAdjustActivity context;
	private BClientAdjustAdapter adapter;
	private TextView tv_stockName;
	private TextView tv_stockCode;
	private TextView tv_precent;
	private TextView tv_price;
	private TextView tv_stop;
	private TextView tv_target;
	private TextView tv_weight;
	private View btn_remove;
	private View frame_content;
	
	/**
	 * The row's current stock, set by updateCanvas and shared with both click paths and the
	 * removal dialog.
	 */
	private AdjustStockBeanResponse data;
	
	public BClientAdjustHoldView(Activity context,
			BClientAdjustAdapter adapter) {
		this.context = (BClientAdjustActivity) context;
		this.adapter = adapter;
	}

	public View initView() {

		View view = LayoutInflater.from(context).inflate(
				R.layout.listview_b_client_comb_adjust, null);
		tv_stockName = (TextView) view.findViewById(R.id.tv_stockName);
		tv_stockCode = (TextView) view.findViewById(R.id.tv_stockCode);
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		tv_precent = (TextView) view.findViewById(R.id.tv_percent);
		tv_target = (TextView) view.findViewById(R.id.tv_targetPirce);
		tv_stop = (TextView) view.findViewById(R.id.tv_stopPirce);
		tv_weight = (TextView) view.findViewById(R.id.tv_weight);
		btn_remove = view.findViewById(R.id.iv_remove);
		btn_remove.setOnClickListener(this);
		frame_content = view.findViewById(R.id.frame_content);
		frame_content.setOnClickListener(this);
		// Stores this holder on the row view so it can be recovered from that view later.
		view.setTag(this);
		return view;
	}

	public void updateCanvas(AdjustStockBeanResponse data) {
		this.data=data;
		LogUtil.d("debug", "update Canvas bg = "+data.getValid());
		// Any non-zero valid flag paints the row with the red error background; zero gives the
		// dark transparent one.
		if (data.getValid() != 0) {
			frame_content.setBackgroundResource(R.drawable.bg_red_error);
		}else{
			frame_content.setBackgroundResource(R.drawable.bg_transparence_dark);
		}
		tv_stockName.setText(data.getName());
		// The first two characters of the code are dropped before display, so the code must have
		// at least two characters.
		tv_stockCode.setText(data.getCode().substring(2));
		String price = StringUtil.transe2Double(data.getPrice());
		String targetPrice = StringUtil.transe2Double(data.getTargetPrice());
		tv_price.setText(price);
		tv_target.setText(targetPrice);
		// The stop price must lie in [0.92, 1) times the current price, or it is reset to 0.92
		// times that price and written back into the shared data. Example: price 10 and stop 9.5
		// give 0.95 and are kept; stop 10 gives 1 and stop 9 gives 0.9, and both become 9.2.
		if(data.getStopPrice()/data.getPrice()<0.92||data.getStopPrice()/data.getPrice()>=1){
			data.setStopPrice(MathUtil.mul(data.getPrice(), 0.92));
		}
		String stopPrice = StringUtil.transe2Double(data.getStopPrice());
		tv_stop.setText(stopPrice);
		
		// Status 3 replaces the day's percent change with a fixed label in light gray; any other
		// status shows the signed percent, colored by its value.
		if(data.getStatus().intValue()==3){
			tv_precent.setText("停牌");
			tv_precent.setTextColor(tv_precent.getResources().getColor(R.color.app_textColor_lightgray));
		}else{
			tv_precent.setText(StringUtil.changePercentWithSymbol(data.getTodayPercent().doubleValue()));
			tv_precent.setTextColor(ObviRexUtils.getTvPercentColor(context, data.getTodayPercent().doubleValue()));
		}
		
		tv_weight.setText(StringUtil.changePercentOnePoint(data.getWeight().doubleValue()));
	}

	@Override
	public void onClick(View v) {
		if (v == frame_content) {
			Intent i =new Intent(context,BClientStockDetailActivity.class);
			// The same data object, carrying any stop price adjusted above, is passed to the
			// detail screen, which returns through the activity's REQUEST_STOCK_DETAIL result.
			i.putExtra("data", data);
			if(context instanceof BClientAdjustActivity){
				i.putExtra("cashValue", context.cashWeight);
			}
			context.startActivityForResult(i, BClientAdjustActivity.REQUEST_STOCK_DETAIL);
		} else if (v == btn_remove) {
			// A stock whose status is above 1 and that was not added in this session cannot be
			// removed; status 4 gets its own same-day message and a toast, and other statuses get
			// a message built from their state description.
			if (data.getStatus().intValue()>1&&data.getIsNewAdd()==0) {
				if (data.getStatus().intValue()==4) {
					context.showToastInTop("当天买入的股票不能卖出");
					context.showError(data.getName()+"是当天买入的股票，不能卖出", data.getName());
				}else{
					String stateDesc = ObviRexUtils.getStockState(data.getStatus());
					context.showError(data.getName()+"已"+stateDesc+"，暂不可交易",data.getName());
				}
			}else{
				CustomDialog.showSelectDialog(context, "提示",
						"您确认要卖出 “" + data.getName() + "” 吗？",
						new CustomDialog.DialogClickListener() {
							@Override
							public void confirm() {
								// The combination has to keep at least two stocks, so removal is
								// refused while the list holds two or fewer; with three stocks the
								// confirm removes one and leaves two.
								if (adapter.getData().size() <= 2) {
									context.showToastInTop("组合股票个数必须大于等于2个");
								} else {
									// The stock is taken out of the adapter's own list, then the
									// list is redrawn and the activity updates its cash figure in
									// that order.
									adapter.getData().remove(data);
									adapter.notifyDataSetChanged();
									context.updateCash();
								}
							}

							@Override
							public void cancel() {
							}
						});

			}
		}
	}
}
