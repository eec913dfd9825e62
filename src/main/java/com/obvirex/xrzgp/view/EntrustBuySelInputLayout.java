package com.obvirex.xrzgp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;

/**
 * Order form of one side (buy or sell): the stock, the price with the day's limit prices, the
 * quantity and the amount that may be traded. A tap on the stock and every change of the price are
 * passed on as tab clicks at position -1 with the view concerned (tv_code, edit_price).
 */
public class EntrustBuySelInputLayout extends FrameLayout implements View.OnClickListener {

	private TextView tv_code;
	private EditText edit_price, edit_num;
	private TextView tv_percentage_low, tv_percentage_height;
	private TextView tv_num_title, tv_num, tv_gu;
	private TabBottomLayout.OnTabClickListener mOnTabClickListener;

	public EntrustBuySelInputLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public EntrustBuySelInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EntrustBuySelInputLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Inflated without a parent, so the layout's root attributes are dropped; the params given
		// to addView decide its size.
		View view = LayoutInflater.from(context).inflate(R.layout.view_entrust_buy_sel_input_layout, null);
		addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tv_code = (TextView) view.findViewById(R.id.tv_code);
		// A tap on the stock reaches onClick and is passed on with tv_code as the view.
		tv_code.setOnClickListener(this);
		edit_price = (EditText) view.findViewById(R.id.edit_price);
		// The watcher also fires when the price is set from code, so clearData's empty text
		// reaches the listener as a price change too.
		edit_price.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The buy amount depends on the price, so the listener hears of every change,
				// typed or filled in from the quote panel.
				if (mOnTabClickListener != null) {
					mOnTabClickListener.onTabClick(-1, edit_price, null);
				}
			}
		});
		edit_num = (EditText) view.findViewById(R.id.edit_num);
		tv_percentage_low = (TextView) view.findViewById(R.id.tv_percentage_low);
		tv_percentage_height = (TextView) view.findViewById(R.id.tv_percentage_height);
		tv_num_title = (TextView) view.findViewById(R.id.tv_num_title);
		tv_num = (TextView) view.findViewById(R.id.tv_num);
		tv_gu = (TextView) view.findViewById(R.id.tv_gu);
	}

	@Override
	public void onClick(View v) {
		if (mOnTabClickListener != null) {
			mOnTabClickListener.onTabClick(-1, v, null);
		}
	}

	/**
	 * This may be set after init. While it is null, taps and price changes are dropped.
	 */
	public void setOnTabClickListener(TabBottomLayout.OnTabClickListener mOnTabClickListener) {
		this.mOnTabClickListener = mOnTabClickListener;
	}

	/**
	 * Fills the quantity box with the amount that may be traded (tv_num); an empty or zero amount
	 * leaves the box as it is.
	 */
	public void setEditNum() {
		String num = tv_num.getText().toString().trim();
		// The check compares text, so only an exact "0" is skipped; "0.0" or "00" still fill the
		// box.
		if (!StringUtil.isNullOrEmpty(num) && !num.equals("0")) {
			edit_num.setText(num);
			// This puts the cursor after the filled amount, so typing continues at the end.
			edit_num.setSelection(edit_num.getText().length());
		}
	}

	/**
	 * Empties the price, the quantity, the tradable amount and the limit prices, for a new stock.
	 */
	public void clearData() {
		// Emptying the price fires the price watcher, so the listener hears of a change with an
		// empty price.
		edit_price.setText("");
		edit_num.setText("");
		tv_num.setText("");
		// tv_gu is hidden, not emptied, and nothing in this class shows it again.
		tv_gu.setVisibility(View.GONE);
		tv_percentage_low.setText("");
		tv_percentage_height.setText("");
	}

	public TextView getTv_code() {
		return tv_code;
	}

	public EditText getEdit_price() {
		return edit_price;
	}

	public EditText getEdit_num() {
		return edit_num;
	}

	public TextView getTv_percentage_low() {
		return tv_percentage_low;
	}

	public TextView getTv_percentage_height() {
		return tv_percentage_height;
	}

	public TextView getTv_num_title() {
		return tv_num_title;
	}

	public TextView getTv_num() {
		return tv_num;
	}

	public TextView getTv_gu() {
		return tv_gu;
	}
}
