/*
 * Runs the screen for editing one holding during a rebalance: it reads the stock record and the
 * free cash weight from the launching intent, shows the quote, and lets the user set a suggested
 * buy-price range, a target price, a stop price, a weight (by text or seek bar) and a selection
 * reason. Each of the five price and weight fields gets its own InputTextWatcher, which rejects
 * malformed keystrokes by restoring the last good text. When a field loses focus, the watcher
 * checks the value against the quote, marks the field red and records an error code in the list
 * adapter. On confirm, isInputValid repeats the checks in a fixed order, and only if they pass
 * does genralData pack the inputs into a new record returned as the activity result. onCreate must
 * call initParams, initUtils, initView, updatePrice and initError in that order, because each
 * reads fields the earlier ones fill.
 */
package com.obvirex.xrzgp.activity.b_client;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrazo.storm.manager.animation.AnimationDevice;
import com.ralrazo.storm.manager.animation.AnimationManager;
import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.adapter.b_client.BClientInputErrorAdapter;
import com.obvirex.xrzgp.response.b_client.AdjustStockBeanResponse;
import com.obvirex.xrzgp.utils.EditTextInputUtils;
import com.obvirex.xrzgp.utils.ObviRexUtils;
import com.obvirex.xrzgp.utils.MathUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

/**
 *调仓详情页面
 */
public class BClientStockDetailActivity extends ZCXrzBaseFragmentActivity
		implements View.OnClickListener {

	/**
	 * All five price and weight fields carry their warning icon under the key TAG_KEY, while their
	 * unkeyed tag holds the hint parked during focus. et_stockReason has neither.
	 */
	private EditText et_suggest_min, et_suggest_max, et_weight, et_target,
			et_stop, et_stockReason;
	private TextView tv_suspend, tv_price, tv_currentPrice, tv_precent,
			tv_noticeBoard, tv_final_price, tv_target_price, tv_stop_price, tv_weight,
			tv_weight_shadow, tv_weight_suggest, tv_stockReason;
	private View divider1, divider2, divider3, frame_target, frame_seek, frame_layout,
			frame_layout_allView;
	private EditTextInputUtils editTextUtils;
	private EditTextInputUtils.AdjustValidHelper validHelper;
	private SeekBar seek;
	private AdjustStockBeanResponse data;
	private InputTextWatcher et_suggest_min_inputWathcer,
			et_suggest_max_inputWathcer, et_weight_inputWathcer,
			et_target_inputWathcer, et_stop_inputWathcer;
	/**
	 * Upper bound for the weight, as a fraction: free cash weight plus this stock's current
	 * weight, or the default weight when the stock is at limit-up (status 1). Example: cash 0.30
	 * plus weight 0.15 gives 0.45, so the seek bar max becomes 45.
	 */
	private double maxWeight;
	/**
	 * Error codes used on this screen: 1 suggested range, 2 target above twice the price, 4 stop
	 * above the price, 8 target below the price, 16 stop below 90% of the price, 32 weight.
	 */
	private BClientInputErrorAdapter errorAdapter;
	private ArrayList<BClientInputErrorAdapter.AdjustErrorBean> errorList; ;
	private ListView lv_error;
	private View iv_refresh, iv_lock;
	/**
	 * Key under which each input field stores its warning icon view, read by setTextError and by
	 * the suggest-price checks.
	 */
	private final int TAG_KEY = R.id.tag_key_bclient_adjust;

	/**
	 * 刷新小动画
	 */
	Animator.AnimatorListener listener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart(Animator arg0) {
			LogUtil.d("debug", "onAnimationStart");

		}

		@Override
		public void onAnimationRepeat(Animator arg0) {
			LogUtil.d("debug", "onAnimationRepeat");
			// Runs on every repeat; once isLoading is false, the repeat count drops to zero so the
			// current cycle is the last.
			if (!isLoading) {
				LogUtil.d("debug", "STOP LOADING");
				((ObjectAnimator) arg0).setRepeatCount(0);
			}
		}

		@Override
		public void onAnimationEnd(Animator arg0) {

		}

		@Override
		public void onAnimationCancel(Animator arg0) {

		}
	};
	/**
	 * Flipped only by isLoading(boolean); the animator listener reads it to decide when to stop
	 * repeating.
	 */
	private boolean isLoading = false;

	/**
	 * 监听et输入框是否合法的类。
	 */
	private class InputTextWatcher implements TextWatcher, View.OnFocusChangeListener {
		private EditText etHolder;
		/**
		 * Last text that passed isLegitimate_base. It is restored when a keystroke fails, and the
		 * focus-loss checks use it as the field's value.
		 */
		public String lastString = "";

		public InputTextWatcher(EditText et) {
			etHolder = et;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// A nonzero result rejects the change by putting lastString back. That setText
			// re-enters this method with the restored text, which passes and leaves lastString as
			// it was. Codes 500, 501 and 503 also shake the field; any other nonzero code only
			// reverts.
			int result = editTextUtils.isLegitimate_base(s.toString());
			switch (result) {
			case 500://输入格式错误
				showToast(etHolder, "输入格式错误");
				break;
			case 501: //输入非法字符
				showToast(etHolder, "输入非法字符");
				break;
			case 503: //股价仅保留2位小数
				showToast(etHolder, "股价仅保留2位小数");
				break;
			}
			if (result != 0) {
				if (lastString != null && etHolder != null) {
					etHolder.setText(lastString);
					etHolder.setSelection(etHolder.getText()
							.length());
				}
			} else {
				// Programmatic setText calls (seek bar release, reformatting on focus loss,
				// initial values) also land here, so lastString tracks them too.
				lastString = s.toString();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		// 获得焦点时把hint暂存到tag并清空；失去焦点时从tag恢复hint
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (v instanceof EditText) {
				EditText et = (EditText) v;
				// The hint must be restored before the validation below, because the weight check
				// falls back to the hint when the field is empty.
				if (!hasFocus) {
					if (et.getTag() != null) {
						et.setHint(et.getTag().toString());
					}
				} else if (et.getHint() != null) {
					String hint = et.getHint().toString();
					et.setTag(hint);
					et.setHint("");
				}

				if (hasFocus) {
					// The scale-in runs only when the board is hidden, so moving focus between
					// fields doesn't replay it.
					if (tv_noticeBoard.getVisibility() == View.GONE) {
						AnimationManager.scaleIn(tv_noticeBoard, 0, 700);
					}
					tv_noticeBoard.setVisibility(View.VISIBLE);
					// The weight notice depends on status: 1 limit-up, 2 limit-down, 4 bought
					// today. Any other status shows the maxWeight ceiling.
					if (v == et_weight) {
						if (data.getStatus() == 1) {// 涨停
							String warningString = "该股已涨停，只能卖出不能买入";
							tv_noticeBoard.setText(warningString);
						} else if (data.getStatus() == 2) {// 跌停
							String warningString = "该股票已跌停，只能买入不能卖出";
							tv_noticeBoard.setText(warningString);
						}else if (data.getStatus() == 4) {// 当天新买入的，不能卖出，即仓位不能小于默认仓位
							String warningString = "新买入股票，当天不能卖出，即仓位不能小于"
									+ StringUtil.changePercentOnePoint(data
											.getDefaultWeight());
							tv_noticeBoard.setText(StringUtil.toSpannableString(
									warningString,
									""
											+ StringUtil.changePercentOnePoint(data
													.getDefaultWeight()
													.doubleValue())));
						} else {
							tv_noticeBoard.setText(StringUtil.toSpannableString(
									"权重不能超过"
											+ StringUtil.changePercentOnePoint(maxWeight)
											+ "哦！",
									StringUtil.changePercentOnePoint(maxWeight)));
						}
					} else if (v == et_target) {
						// Target range is price to twice the price; for example, a price of 10.00
						// shows 10.00～20.00.
						String data1 = StringUtil.doubleTo2Count(data.getPrice());
						String data2 = StringUtil
								.doubleTo2Count(2 * data.getPrice());
						tv_noticeBoard
								.setText(StringUtil.toSpannableString("目标价只能介于("
										+ data1 + "～" + data2 + ")之间", data1, data2));
					} else if (v == et_stop) {
						// Stop range is 90% of the price up to the price; for example, a price of
						// 10.00 shows 9.00～10.00.
						String data1 = StringUtil.doubleTo2Count(data.getPrice());
						String data2 = StringUtil
								.doubleTo2Count(0.90 * data.getPrice());
						tv_noticeBoard
								.setText(StringUtil.toSpannableString("止损价只能介于("
										+ data2 + "～" + data1 + ")之间", data1, data2));
					} else if (v == et_suggest_min || v == et_suggest_max) {
						String data1 = StringUtil.transe2Double(data.getLowPrice());
						String data2 = StringUtil.transe2Double(data.getTopPrice());
						tv_noticeBoard.setText(StringUtil.toSpannableString(
								"买入价只能介于(" + data1 + "～" + data2
										+ ")之间,建议买入价的高低价必须同时设置！", data1, data2));
					}
				} else {
					// Focus-loss branch: validates the field being left, shows or clears its
					// error, and reformats a valid value.
					if ((v == et_suggest_min) || (v == et_suggest_max)) {
						int isLimit = validHelper.isSuggestValueLegitimate(lastString);
						if (isLimit == -1) {
							String errorString = "建议买入价必须在涨跌停板区间内（即"
									+ StringUtil
											.transe2Double(data.getLowPrice())
									+ "~"
									+ StringUtil
											.transe2Double(data.getTopPrice())
									+ "）";
							showToast((EditText) v, errorString);
							errorAdapter.addError(1, errorString);
							if (v == et_suggest_min) {
								setTextError(et_suggest_min, true);
							} else {
								setTextError(et_suggest_max, true);
							}
						} else {
							if (v == et_suggest_min) {
								setTextError(et_suggest_min, false);
								// Both suggest fields share error code 1, so the code is removed
								// only when the other field's warning icon is already hidden.
								if (((View)et_suggest_max.getTag(R.id.tag_key_bclient_adjust)).getVisibility() == View.GONE) {
									errorAdapter.deleteError(1);
								}
								if (!StringUtil.isEmpty(lastString)) {
									double price = Double.parseDouble(lastString);
									// Reformatting through setText reruns the text watcher, so
									// lastString becomes the formatted value.
									et_suggest_min.setText(StringUtil
											.transe2Double(price));
								}
							} else {
								setTextError(et_suggest_max, false);
								if (((View)et_suggest_min.getTag(R.id.tag_key_bclient_adjust)).getVisibility() == View.GONE) {
									errorAdapter.deleteError(1);
								}
								if (!StringUtil.isEmpty(lastString)) {
									double price = Double.parseDouble(lastString);
									et_suggest_max.setText(StringUtil
											.transe2Double(price));
								}
							}
						}
					} else if (v == et_weight) {//判断是否合法
						// An empty weight field means the user kept the default, which the
						// restored hint holds.
						String weight = "";
						if (!StringUtil.isEmpty(et_weight.getText().toString())) {
							weight = et_weight.getText().toString();
						}else{
							weight = et_weight.getHint().toString();
						}
						int res = validHelper.isWeightValueLegitimate(weight, maxWeight);
						if (res == -1) {// 空余仓位不足
							if (data.getStatus() == 1) {
								String errorString ="该股已涨停，只能卖出不能买入";
								showToast((EditText) v, errorString);
								errorAdapter.addError(32, errorString);
								setTextError(et_weight, true);
							} else {
								showToast((EditText) v, "空余仓位不足");
								errorAdapter.addError(32);
								setTextError(et_weight, true);
							}
							// On any weight failure, the seek bar snaps back to the default weight
							// in percent.
							seek.setProgress((int) (data.getDefaultWeight() * 100));//空余仓位不足，seekBar恢复为默认仓位
						} else {
							// 跌停或当天新买入时，仓位不能低于默认仓位
							if (data.getStatus() == 4 || data.getStatus() == 2) {
								Double et_weightValue = Double.parseDouble(weight);
								// Compares in fractions; for example, "12.5" becomes 0.125, which
								// fails against a default of 0.15.
								if (MathUtil.div(et_weightValue, 100.0, 3) < data.getDefaultWeight()) {
									String errorString ="";
									if (data.getStatus() == 2) {
										errorString = "该股票已跌停，只能买入不能卖出";
									} else if(data.getStatus() == 4){
										errorString = "新买入股票，当天不能卖出，即仓位不能小于"
												+ StringUtil.changePercentOnePoint(data.getDefaultWeight());
									}
									showToast((EditText) v, errorString);
									errorAdapter.addError(32, errorString);
									seek.setProgress((int) (data.getDefaultWeight() * 100));
									setTextError(et_weight, true);
									return;
								} 
							}
							//如果有值，就显示为设置好的百分比
							if (!StringUtil.isEmpty(lastString)) {
								double value = Double.parseDouble(lastString);
								String percentString = StringUtil
										.doubleTo1Count(value);
								et_weight.setText(percentString);
								// The seek bar takes whole percent, so "12.5" sets progress 12.
								seek.setProgress((int) Double
									.parseDouble(percentString));
							}
							errorAdapter.deleteError(32);
							setTextError(et_weight, false);
						}
					} else if (v == et_target) {
						// An empty field is checked as the stored target price, not the hint text.
						int isLimit = validHelper.isTargetValueLegitimate(StringUtil.isEmpty(lastString)
								? String.valueOf(data.getTargetPrice()) : lastString);
						if (isLimit == -1) {//目标价低于现价
							showToast(((EditText) v), "目标价不能比现价低哦！(现价:"
									+ StringUtil.doubleTo2Count(data.getPrice()) + ")");
							errorAdapter.addError(8);
							setTextError(et_target, true);
						} else if (isLimit == -2) {//目标价高于现价的2倍
							showToast((EditText) v, "目标价不能高于现价的2倍哦！（即"
									+ StringUtil.doubleTo2Count(2 * data.getPrice()) + "）");
							errorAdapter.addError(2);
							setTextError(et_target, true);
						} else {
							errorAdapter.deleteError(2);
							errorAdapter.deleteError(8);
							setTextError(et_target, false);
							if (!StringUtil.isEmpty(lastString)) {
								double price = Double.parseDouble(lastString);
								et_target.setText(StringUtil
										.transe2Double(price));
							}
						}
					} else if (v == et_stop) {
						// As with the target, an empty stop field is checked against the stored
						// stop price.
						int isLimit = validHelper.isStopValueLegitimate(StringUtil.isEmpty(lastString)
								? String.valueOf(data.getStopPrice()) : lastString);
						if (isLimit == -1) {//比现价高
							showToast(((EditText) v), "止损价不能比现价高哦！(现价:"
									+ StringUtil.doubleTo2Count(data.getPrice()) + ")");
							errorAdapter.addError(4);
							setTextError(et_stop, true);
						} else if (isLimit == -2) {//小于现价的90%
							showToast((EditText) v, "止损价不能低于现价的90%(即"
									+ StringUtil.doubleTo2Count(0.90 * data.getPrice())
									+ "元)");
							errorAdapter.addError(16);
							setTextError(et_stop, true);
						} else {
							if (!StringUtil.isEmpty(lastString)) {
								double price = Double.parseDouble(lastString);
								et_stop.setText(StringUtil
										.transe2Double(price));
							}
							errorAdapter.deleteError(16);
							errorAdapter.deleteError(4);
							setTextError(et_stop, false);
						}
					}
				}
			}
		}
	}

	/**
	 * Shows or hides the icon stored under TAG_KEY and swaps the background between the error
	 * colour and the normal border. Fields without that tag are left unchanged.
	 */
	private void setTextError(EditText et, boolean isError) {
		if (et.getTag(TAG_KEY) != null) {
			if (isError) {
				((View)et.getTag(TAG_KEY)).setVisibility(View.VISIBLE);
				et.setBackgroundColor(getResources().getColor(
						R.color.et_bg_error_red));
			} else {
				((View)et.getTag(TAG_KEY)).setVisibility(View.GONE);
				et.setBackgroundResource(R.drawable.shape_border_darkgray_bg_white_right_angle);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The init calls run in this order because initUtils needs data from initParams,
		// updatePrice needs views from initView, and initError needs the errorList that initView
		// builds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bclient_stock_detail);
		initParams();
		initUtils();
		initActionBar();
		initView();
		updatePrice();
		initError();

		et_stockReason.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Counts the trimmed text and shows either a red rule message or a gray running
				// count against the 15 to 500 character limit.
				String stockReason = et_stockReason.getText().toString().trim();
				if (stockReason.length() < 15) {
					tv_stockReason.setTextColor(Color.RED);
					tv_stockReason.setText("个股理由不能少于15个字");
				} else if (stockReason.length() > 500) {
					tv_stockReason.setTextColor(Color.RED);
					tv_stockReason.setText("已超出字数限制，已输入：" + stockReason.length()
							+ "字（最多输入500字）");
				} else {
					tv_stockReason.setTextColor(getResources().getColor(
							R.color.app_textColor_lightgray));
					tv_stockReason.setText("已输入：" + stockReason.length()
							+ "字（最多输入500字）");
				}
				
			}
		});
	}

	/**
	 * Marks fields red for the error codes found in the incoming record when the screen opens.
	 * Only codes 2, 4, 8, 16 and 32 mark a field.
	 */
	private void initError() {
		for (BClientInputErrorAdapter.AdjustErrorBean errorBean : errorList) {
			switch (errorBean.getErrorCode()) {
			case 16:
				setTextError(et_stop, true);
				break;
			case 8:
				setTextError(et_target, true);
				break;
			case 2:
				setTextError(et_target, true);
				break;
			case 4:
				setTextError(et_stop, true);
				break;
			case 32: // 权重不足
				setTextError(et_weight, true);
				break;
		}
		}
	}

	private void initUtils() {
		editTextUtils = new EditTextInputUtils();
		// The helper is bound to the record read in initParams, so data must already be set.
		validHelper = editTextUtils.genralAdjustValidHelper(data);
	}

	private void initView() {
		frame_layout = findViewById(R.id.frame_setting_content);
		frame_layout.setOnClickListener(this);
		frame_layout_allView = findViewById(R.id.frame_all_content);
		lv_error = (ListView) findViewById(R.id.lv_error);
		errorAdapter = new BClientInputErrorAdapter(this);
		// The starting error list comes from validating the incoming record, before any user
		// input.
		errorList = validHelper.markResultToErrorList(validHelper.markDataIsValid());
		errorAdapter.setData(errorList);
		lv_error.setAdapter(errorAdapter);
		
		

		tv_suspend = (TextView) findViewById(R.id.tv_suspend);
		
		// 建议买入价配置的部分
		et_suggest_max = (EditText) findViewById(R.id.et_suggest_max);
		et_suggest_max_inputWathcer = new InputTextWatcher(et_suggest_max);
		et_suggest_max.addTextChangedListener(et_suggest_max_inputWathcer);
		et_suggest_max
				.setOnFocusChangeListener(et_suggest_max_inputWathcer);
		et_suggest_max
				.setTag(R.id.tag_key_bclient_adjust,findViewById(R.id.iv_suggest_max_warnning));
		// A zero price counts as unset and leaves the field empty. Setting text here runs the
		// watcher and seeds lastString.
		if (data.getBuyMaxPrice() != 0) {
			et_suggest_max.setText(StringUtil.transe2Double(data
					.getBuyMaxPrice()));
		}

		et_suggest_min = (EditText) findViewById(R.id.et_suggest_min);
		et_suggest_min_inputWathcer = new InputTextWatcher(et_suggest_min);
		et_suggest_min.addTextChangedListener(et_suggest_min_inputWathcer);
		et_suggest_min
				.setOnFocusChangeListener(et_suggest_min_inputWathcer);
		et_suggest_min
				.setTag(R.id.tag_key_bclient_adjust,findViewById(R.id.iv_suggest_min_warnning));
		if (data.getBuyMinPrice() != 0) {
			et_suggest_min.setText(StringUtil.transe2Double(data
					.getBuyMinPrice()));
		}
		
		tv_weight_suggest = (TextView) findViewById(R.id.tv_weight_suggest);
		tv_weight_suggest.setText("≤" + StringUtil.changePercentOnePoint(maxWeight));
		

		et_weight = (EditText) findViewById(R.id.et_weight);
		et_weight_inputWathcer = new InputTextWatcher(et_weight);
		et_weight.addTextChangedListener(et_weight_inputWathcer);
		et_weight.setOnFocusChangeListener(et_weight_inputWathcer);
		et_weight.setTag(R.id.tag_key_bclient_adjust,findViewById(R.id.iv_weight_warnning));

		et_target = (EditText) findViewById(R.id.et_target);
		et_target_inputWathcer = new InputTextWatcher(et_target);
		et_target.addTextChangedListener(et_target_inputWathcer);
		et_target.setOnFocusChangeListener(et_target_inputWathcer);
		et_target.setTag(R.id.tag_key_bclient_adjust,findViewById(R.id.iv_target_warnning));

		et_stop = (EditText) findViewById(R.id.et_stop);
		et_stop_inputWathcer = new InputTextWatcher(et_stop);
		et_stop.addTextChangedListener(et_stop_inputWathcer);
		et_stop.setOnFocusChangeListener(et_stop_inputWathcer);
		et_stop.setTag(R.id.tag_key_bclient_adjust,findViewById(R.id.iv_stop_warnning));
		
		//个股入选理由
		et_stockReason = (EditText) findViewById(R.id.et_stockReason);
		tv_stockReason = (TextView) findViewById(R.id.tv_stockReason);
		et_stockReason.setVisibility(View.VISIBLE);
		// isUsed 1 hides the reason entirely. isInputValid and genralData read the reason only
		// when isUsed is 0.
		if (data.getIsUsed()== 1) {
			et_stockReason.setVisibility(View.GONE);
			tv_stockReason.setVisibility(View.GONE);
		} else {
			if (data.getStockReason() != null) {
				et_stockReason.setText(data.getStockReason());
			}
		}
		
		
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_currentPrice = (TextView) findViewById(R.id.tv_currentPrice);
		tv_precent = (TextView) findViewById(R.id.tv_percent);
		tv_noticeBoard = (TextView) findViewById(R.id.tv_notice_board);
		divider1 = findViewById(R.id.divider1);
		divider2 = findViewById(R.id.divider2);
		divider3 = findViewById(R.id.divider3);
		frame_target = findViewById(R.id.target_layout);
		frame_target.setBackground(null);
		divider1.setVisibility(View.VISIBLE);
		divider2.setVisibility(View.VISIBLE);
		divider3.setVisibility(View.VISIBLE);
		

		tv_final_price = (TextView) findViewById(R.id.tv_startPrice_value);
		tv_target_price = (TextView) findViewById(R.id.tv_target_price);
		tv_stop_price = (TextView) findViewById(R.id.tv_stop_price);
		tv_weight = (TextView) findViewById(R.id.tv_optional_weight);
		
		// A zero start price shows a red, smaller "待成交" label instead of a number.
		if (data.getStartPrice() != 0) {
			tv_final_price.setText(StringUtil.transe2Double(data
					.getStartPrice()));
		} else {
			tv_final_price.setTextColor(getResources().getColor(
					R.color.app_textColor_red));
			tv_final_price.setText("待成交");
			tv_final_price.setTextSize(13);
		}
		if (data.getStopPrice() != 0) {
			tv_stop_price.setText(StringUtil.transe2Double(data
					.getStopPrice()));
			et_stop.setHint(StringUtil.transe2Double(data
					.getStopPrice()));
		}
		if (data.getTargetPrice() != 0) {
			tv_target_price.setText(StringUtil.transe2Double(data
					.getTargetPrice()));
			et_target.setHint(StringUtil.transe2Double(data
					.getTargetPrice()));
		}

		String weight = StringUtil.changePercentOnePoint(data.getWeight());
		tv_weight.setText(weight);
		// When the current weight differs from the default, the field shows it with the formatted
		// string's last character cut off, leaving the number that later parsing and the seek bar
		// use. Otherwise the field stays empty and only the hint shows the default.
		if (data.getDefaultWeight().doubleValue() != data.getWeight().doubleValue()) {
			LogUtil.d("debug", "data Weight = " + data.getWeight());
			LogUtil.d("debug", "data DefaultWeight = " + data.getDefaultWeight());
			et_weight.setText(weight.substring(0, weight.length() - 1));
		}
		String defaultWeight = StringUtil.changePercentOnePoint(data.getDefaultWeight());
		et_weight.setHint(defaultWeight.substring(0, defaultWeight.length() - 1));
		
		// This is the same view as the weight warning icon that setTextError toggles for
		// et_weight.
		iv_lock = findViewById(R.id.iv_weight_warnning);
		// A suspended stock (status 3) shows the lock and makes the weight field unfocusable, so
		// its focus checks never run.
		if (data.getStatus().intValue() == 3) {// 停牌，权重不能修改
			iv_lock.setVisibility(View.VISIBLE);
			iv_lock.setBackgroundResource(R.drawable.iv_lock);
			//不让修改
			et_weight.setFocusable(false);
		} else {
			iv_lock.setVisibility(View.GONE);
		}
		
		//initSeekbar
		frame_seek = findViewById(R.id.frame_seek);
		if (data.getStatus().intValue() == 3) {
			frame_seek.setVisibility(View.GONE);
		} else {
			frame_seek.setVisibility(View.VISIBLE);
		}
		tv_weight_shadow = (TextView) findViewById(R.id.tv_weight_shadow);
		ViewHelper.setAlpha(tv_weight_shadow, 0);
		seek = (SeekBar) findViewById(R.id.seekbar);
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				AnimationDevice.fadeOut(tv_weight_shadow);
				// Releasing the seek bar writes the whole percent into et_weight. This runs the
				// text watcher but not the focus-loss validation.
				et_weight.setText(seekBar.getProgress() + "");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				AnimationDevice.fadeIn(tv_weight_shadow);
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				tv_weight_shadow.setText(progress + "%");
			}
		});
		/**
		 * 这里是设定最大调节仓位百分数。 最大可调节仓位为空余仓位加上被调节股票的仓位。
		 */
		TextView tv_weight_max = (TextView) findViewById(R.id.tv_weight_max);
		tv_weight_max.setText(StringUtil.changePercentNoPoint(maxWeight));
		// The seek bar works in whole percent, so its max is maxWeight times 100.
		seek.setMax((int) (maxWeight * 100));
		// Starting progress follows the same choice as the weight field: the current weight if it
		// differs from the default, else the default.
		if (data.getDefaultWeight().doubleValue() != data.getWeight().doubleValue()) {
			seek.setProgress((int) (data.getWeight().doubleValue() * 100));
		} else {
			seek.setProgress((int) (data.getDefaultWeight().doubleValue() * 100));//创建时设定默认进度
		}
	}
	
	/**
	 * Reads views assigned in initView, so it must run after it.
	 */
	private void updatePrice() {
		if (data.getPrice() != null) {
			String price = StringUtil.transe2Double(data.getPrice());
			tv_price.setText(price);
			tv_price.setTextColor(ObviRexUtils.getTvPercentColor(this, data.getPriceDiff()));
		}
		// A suspended stock hides the change and percent and greys the price. Otherwise all three
		// use colours chosen by the sign of the change.
		if (data.getStatus() == 3) {// 停牌显示是否停牌
			tv_suspend.setVisibility(View.VISIBLE);//停牌是仓位不能改的
			tv_currentPrice.setVisibility(View.GONE);
			tv_precent.setVisibility(View.GONE);
			tv_price.setTextColor(getResources().getColor(
					R.color.app_textColor_darkgray));// 颜色是灰色的
		} else {
			tv_currentPrice.setText(StringUtil.transe2Double(data
					.getPriceDiff()));
			tv_currentPrice.setTextColor(ObviRexUtils.getTvPercentColor(this, data.getPriceDiff()));
			tv_precent
			.setText(StringUtil.changePercentWithSymbol(data.getTodayPercent()));
			tv_precent.setTextColor(ObviRexUtils.getTvPercentColor(this, data.getTodayPercent()));
			tv_suspend.setVisibility(View.GONE);
			tv_currentPrice.setVisibility(View.VISIBLE);
			tv_precent.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the settings area clears focus, which triggers the focus-loss validation of the
		// field being left.
		if (v == frame_layout) {
			clearFocus();
		} else {
			switch (v.getId()) {
			case R.id.actionbar_back_layout:
				InputMethodUtil.hideInputMethod(this,
						getCurrentFocus());
				finish();
				break;

			case R.id.actionbar_right_layout:
			case R.id.btn_confirm:
				// Clearing focus first runs the focus-loss handler, so the current field is
				// checked and reformatted before isInputValid reads every field.
				clearFocus();
				if (isInputValid()) {
					// This local record shadows the field; genralData reads the original through
					// this.data.
					AdjustStockBeanResponse data = genralData();
					Intent i = new Intent();
					i.putExtra("data", data);
					setResult(BClientAdjustActivity.RESULT_SUCESS, i);
					finish();
				}
				break;
			case R.id.frame_setting_content:
				clearFocus();
				break;
			}
		}
	}

	/**
	 * Clears focus and hides the keyboard, then moves focus onto the outer container so it settles
	 * there instead of on another field. The notice board is hidden with it.
	 */
	private void clearFocus() {// 点击空白处收起输入面板
		if (getCurrentFocus() != null) {
			getCurrentFocus().clearFocus();
		}
		InputMethodUtil.hideInputMethod(this,
				getCurrentFocus());
		frame_layout_allView.requestFocus();
		tv_noticeBoard.setVisibility(View.GONE);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, which shakes the field, records
	 * an error code and marks the field red. The order is reason, suggest pair, suggest range and
	 * order, weight, target, stop.
	 */
	private boolean isInputValid() {
		// 判断输入值是否合法
		// isUsed为0时才校验入选理由
		if (data.getIsUsed() == 0) {
			// Counts the raw text here, while the live counter above counts trimmed text.
			if (et_stockReason.getText().length() < 15) {
				showToast(et_stockReason,"个股入选理由不能少于15字");
				return false;
			} else if (et_stockReason.getText().length() > 500) {
				showToast(et_stockReason,"个股入选理由不能多于500字");
				return false;
			}
		}
		//建议买入价高低价格不能只设置一个
		if (StringUtil.isEmpty(et_suggest_min.getText().toString()) && !StringUtil.isEmpty(et_suggest_max.getText().toString())) {
			errorAdapter.addError(1, "已输入建议最大买入价，最小买入价不能为空");
			setTextError(et_suggest_min, true);
			showToast(et_suggest_min, "已输入建议最大买入价，最小买入价不能为空");
			return false;
		} else if (!StringUtil.isEmpty(et_suggest_min.getText().toString()) && StringUtil.isEmpty(et_suggest_max.getText().toString())) {
			errorAdapter.addError(1, "已输入建议最小买入价，最大买入价不能为空");
			setTextError(et_suggest_max, true);
			showToast(et_suggest_max, "已输入建议最小买入价，最大买入价不能为空");
			return false;
		}
		
		//价格合法性验证
		if (validHelper.isSuggestValueLegitimate(et_suggest_min.getText().toString()) == 0) {
			if (validHelper.isSuggestValueLegitimate(et_suggest_max.getText().toString()) == -1) { // 建议买入价必须在涨跌停板区间内
				String errorString = "建议买入价必须在涨跌停板区间内（即"
						+ StringUtil.transe2Double(data.getLowPrice())
						+ "~"
						+ StringUtil.transe2Double(data.getTopPrice())
						+ "）";
				showToast(et_suggest_max, errorString);
				errorAdapter.addError(1, errorString);
				setTextError(et_suggest_max, true);
				return false;
			}
			String min = et_suggest_min.getText().toString();
			String max = et_suggest_max.getText().toString();
			// A bigness of 0 means equal prices and -1 means the minimum exceeds the maximum. Both
			// fail.
			int bigness = editTextUtils.suggestValueBigness(min, max);
			if (bigness == 0) {//不能相同
				showToast(et_suggest_min, "建议买入价最小值与最大值不能相同");
				return false;
			} else if (bigness == -1) {
				showToast(et_suggest_min, "建议买入价最小值必须小于最大值");
				return false;
			}
			
			
			
		
			
			// 空余仓位判断
			LogUtil.d("debug", "data_status = " + data.getStatus());
			String et_weightValue = "";
			// Mirrors the focus handler: an empty field falls back to the hint, which holds the
			// default weight.
			if (StringUtil.isEmpty(et_weight.getText()
					.toString())) {// 未输入时取hint值
				et_weightValue = et_weight.getHint()
						.toString();
			} else {
				et_weightValue = et_weight.getText()
						.toString();
			}
			int res = validHelper.isWeightValueLegitimate(et_weightValue, maxWeight);
			if (res == -1) {// 空余仓位不足
				if (data.getStatus() == 1) {// 涨停
					String errorString ="该股已涨停，只能卖出不能买入";
					showToast(et_weight, errorString);
					errorAdapter.addError(32, errorString);
					setTextError(et_weight, true);
				} else {
					showToast(et_weight, "空余仓位不足：");
					errorAdapter.addError(32);
					setTextError(et_weight, true);
				}
				return false;
			} else {
				// 跌停或当天新买入时，仓位不能低于默认仓位
				if (data.getStatus() == 2|| data.getStatus() == 4) {
					Double et_weightValue2 =Double.parseDouble(et_weightValue);
					LogUtil.d("debug", "et_weight = " + et_weightValue2);
					LogUtil.d("debug", "data_weight = " + data.getWeight());
					if (MathUtil.div(et_weightValue2, 100.0, 3) < data.getDefaultWeight()) {
						String errorString ="";
						if (data.getStatus() == 2) {
							errorString = "该股票已跌停，只能买入不能卖出";
						} else if(data.getStatus() == 4){
							errorString = "新买入股票，当天不能卖出，即仓位不能小于"
									+ StringUtil.changePercentOnePoint(data.getDefaultWeight());
						}
						showToast(et_weight, errorString);
						errorAdapter.addError(32,errorString);
						setTextError(et_weight, true);
						return false;
					} 
				}
			}
			// Target判断
			String stringValue = et_target.getText().toString();
			// An empty target or stop field is validated as the stored price from the incoming
			// record.
			if (stringValue == null || stringValue.length() == 0) {
				stringValue = data.getTargetPrice() + "";
			}
			res = validHelper.isTargetValueLegitimate(stringValue);
			if (res == -1) {//目标价格低于
				showToast(et_target, "目标价不能比现价低哦！(现价:"
						+ StringUtil.doubleTo2Count(data.getPrice()) + ")");
				errorAdapter.addError(8);
				setTextError(et_target, true);
				return false;
			} else if (res == -2) {//目标价格高于
				showToast(et_target, "目标价不能高于现价的2倍哦！（即"
						+ StringUtil.doubleTo2Count(2 * data.getPrice()) + "）");
				errorAdapter.addError(2);
				setTextError(et_target, true);
				return false;
			}
			// Stop判断
			stringValue = et_stop.getText().toString();
			if (stringValue == null || stringValue.length() == 0) {
				stringValue = data.getStopPrice() + "";
			}
			res = validHelper.isStopValueLegitimate(stringValue);
			if (res == -1) {//止损设置价格高于
				showToast(et_stop, "止损价不能比现价高哦！(现价:"
						+ StringUtil.doubleTo2Count(data.getPrice()) + ")");
				errorAdapter.addError(4);
				setTextError(et_stop, true);
				return false;
			} else if (res == -2) {//低于
				showToast(et_stop, "止损价不能低于现价的90%(即"
						+ StringUtil.doubleTo2Count(0.90 * data.getPrice())
						+ "元)");
				errorAdapter.addError(16);
				setTextError(et_stop, true);
				return false;
			}
			// res holds the stop result here, and its two failure codes have already returned.
			return res >= 0;

		} else {
			String errorString = "建议买入价必须在涨跌停板区间内（即"
					+ StringUtil.transe2Double(data.getLowPrice())
					+ "~"
					+ StringUtil.transe2Double(data.getTopPrice())
					+ "）";
			showToast(et_suggest_min, errorString);
			errorAdapter.addError(1, errorString);
			setTextError(et_suggest_min, true);
			return false;
		}
	}

	/**
	 * Copies the identity and quote fields from the incoming record and sets valid to 0. It then
	 * fills the prices and weight from the inputs, falling back to the stored values when the
	 * target, stop or weight field is empty. Empty suggest fields are left unset.
	 */
	private AdjustStockBeanResponse genralData() {
		// 将UI输入值整合
		AdjustStockBeanResponse data = new AdjustStockBeanResponse();
		data.setName(this.data.getName());
		data.setCode(this.data.getCode());
		data.setPrice(this.data.getPrice());
		data.setDefaultWeight(this.data.getDefaultWeight());
		data.setPriceDiff(this.data.getPriceDiff());
		data.setStartPrice(this.data.getStartPrice());
		data.setTodayPercent(this.data.getTodayPercent());
		data.setStatus(this.data.getStatus());

		data.setValid(0);
		//调仓理由
		data.setIsUsed(this.data.getIsUsed());
		if (data.getIsUsed() == 0) {
			data.setStockReason(et_stockReason.getText().toString());
		}
		
		if (!StringUtil.isEmpty(et_suggest_min.getText().toString())) {
			data.setBuyMinPrice(Double.parseDouble(et_suggest_min.getText()
					.toString()));
		}
		if (!StringUtil.isEmpty(et_suggest_max.getText().toString())) {
			data.setBuyMaxPrice(Double.parseDouble(et_suggest_max.getText()
					.toString()));
		}
		if (!StringUtil.isEmpty(et_target.getText().toString())) {
			data.setTargetPrice(Double.parseDouble(et_target.getText()
					.toString()));
		} else {
			data.setTargetPrice(this.data.getTargetPrice());
		}
		if (!StringUtil.isEmpty(et_stop.getText().toString())) {
			data.setStopPrice(Double.parseDouble(et_stop.getText().toString()));
		} else {
			data.setStopPrice(this.data.getStopPrice());
		}
		if (!StringUtil.isEmpty(et_weight.getText().toString())) {
			// The field is in percent and the record stores a fraction; for example, "12.5" is
			// stored as 0.125.
			data.setWeight(Double.parseDouble(et_weight.getText().toString())/ 100);
		} else {
			data.setWeight(this.data.getWeight());
		}
		return data;
	}

	private void initParams() {
		// 获取初始化参数
		data = getIntent().getExtras().getParcelable("data");
		maxWeight = getIntent().getExtras().getDouble("cashValue");

		// A null weight leaves maxWeight as the cash value alone.
		if (data.getWeight() != null) {
			maxWeight = MathUtil.add(maxWeight, data.getWeight());
		}
		// At limit-up, buying is not allowed, so the ceiling becomes the default weight.
		if (data.getStatus() == 1) {// 涨停
			maxWeight = data.getDefaultWeight();
		}
		LogUtil.d("debug", "maxweight = " + maxWeight);
		LogUtil.d("debug", "data.getWeight() = " + data.getWeight());

	}

	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout().setOnClickListener(this);
		actionBarLayout.getActionbar_title().setText(data.getName());
		// The subtitle shows the code without its first two characters; for example, "XX600000"
		// shows "600000".
		actionBarLayout.getActionbar_subtitle().setText(
				data.getCode().substring(2)); // 去掉代码前两位
		actionBarLayout.getActionbar_right_tv().setText("完成");
		actionBarLayout.getActionbar_right_layout().setOnClickListener(this);
		setIsShowSystemBarTint(false);
	}

	/**
	 * 正在刷新小动画
	 */
	public void isLoading(boolean isStartOrEndLoading) {
		LogUtil.d("debug", "isloading = " + isLoading);
		// Acts only on a change. Turning it on starts the loop animation; turning it off lets the
		// listener end the loop after the current cycle.
		if (isLoading != isStartOrEndLoading) {
			if (isStartOrEndLoading) {
				AnimationDevice.loading(iv_refresh, listener);
			}
			isLoading = isStartOrEndLoading;
		}
	}

	/**
	 * 出现警告时，光标移到末尾，整个Et跟着抖一下。
	 */
	private void showToast(EditText et, String msg) {
		// Moves the cursor to the end of the field and shakes it. This is the only feedback these
		// calls give on the field itself.
		if (et.getText() != null) {
			et.setSelection(et.getText().length());
		}
		AnimationDevice.shake(BClientStockDetailActivity.this, et);
	}

}
