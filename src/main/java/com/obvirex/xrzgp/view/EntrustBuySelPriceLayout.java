package com.obvirex.xrzgp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.holdView.trading.EntrustBuySelHoldView;
import com.obvirex.xrzgp.model.trading.PriceSnapshotItem;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Quote panel: the latest price, its change and percentage, and the five-level book (卖5 to 卖1
 * above, 买1 to 买5 below). A tap on the latest price or on a level is passed on as a tab click at
 * position -1 with the price TextView, so the listener can copy the price.
 */
public class EntrustBuySelPriceLayout extends FrameLayout implements TabBottomLayout.OnTabClickListener, View.OnClickListener {

	/** 五档 */
	private static final int LEVELS = 5;

	private TextView tv_price, tv_profil_price, tv_percentage;
	private View layout_quote;
	/** Top to bottom: 卖5 ... 卖1. */
	private List<EntrustBuySelHoldView> soldHoldViews = new ArrayList<EntrustBuySelHoldView>();
	/** Top to bottom: 买1 ... 买5. */
	private List<EntrustBuySelHoldView> buyHoldViews = new ArrayList<EntrustBuySelHoldView>();
	private TabBottomLayout.OnTabClickListener mOnTabClickListener;

	public EntrustBuySelPriceLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public EntrustBuySelPriceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EntrustBuySelPriceLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_entrust_buy_sel_price_layout, null);
		addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		tv_price.setOnClickListener(this);
		tv_profil_price = (TextView) view.findViewById(R.id.tv_profil_price);
		tv_percentage = (TextView) view.findViewById(R.id.tv_percentage);
		layout_quote = view.findViewById(R.id.layout_quote);
		LinearLayout layout_sold_group = (LinearLayout) view.findViewById(R.id.layout_sold_group);
		LinearLayout layout_buy_group = (LinearLayout) view.findViewById(R.id.layout_buy_group);
		// Each pass adds one sell row and one buy row. With i = 0, 卖5 goes to the top of the sell
		// group and 买1 to the top of the buy group.
		for (int i = 0; i < LEVELS; i++) {
			EntrustBuySelHoldView sold = new EntrustBuySelHoldView();
			// Each row gets this layout, so its taps are forwarded through this class to
			// mOnTabClickListener.
			layout_sold_group.addView(sold.initView(inflater, this));
			sold.setTitil("卖" + (LEVELS - i));
			soldHoldViews.add(sold);

			EntrustBuySelHoldView buy = new EntrustBuySelHoldView();
			layout_buy_group.addView(buy.initView(inflater, this));
			buy.setTitil("买" + (i + 1));
			buyHoldViews.add(buy);
		}
	}

	public void setOnTabClickListener(TabBottomLayout.OnTabClickListener mOnTabClickListener) {
		this.mOnTabClickListener = mOnTabClickListener;
	}

	@Override
	public void onTabClick(int position, View v, View currentTabView) {
		// Without a listener, taps from the rows and from tv_price are dropped.
		if (mOnTabClickListener != null) {
			mOnTabClickListener.onTabClick(position, v, currentTabView);
		}
	}

	@Override
	public void onClick(View v) {
		// A direct tap (only tv_price is registered) uses the same -1 position as the level rows.
		onTabClick(-1, v, null);
	}

	/**
	 * Sell levels, best (卖1, index 0) at the bottom; price is the reference price the levels are
	 * coloured against.
	 */
	public void initSoldGroup(List<PriceSnapshotItem> soldGroup, double price) {
		for (int i = 0; i < LEVELS; i++) {
			// Row 0 is the top row (卖5), so it takes index 4, and the bottom row takes index 0
			// (卖1). For i = 1 the index is 3, which is 卖4.
			int index = LEVELS - 1 - i;
			soldHoldViews.get(i).initData(getItem(soldGroup, index), price);
		}
	}

	/**
	 * Buy levels, best (买1, index 0) at the top.
	 */
	public void initBuyGroup(List<PriceSnapshotItem> buyGroup, double price) {
		for (int i = 0; i < LEVELS; i++) {
			buyHoldViews.get(i).initData(getItem(buyGroup, i), price);
		}
	}

	private PriceSnapshotItem getItem(List<PriceSnapshotItem> group, int index) {
		// A null group, or one with fewer than five levels, yields null for the missing levels.
		// With three sell levels, 卖4 and 卖5 get null.
		if (group != null && index < group.size()) {
			return group.get(index);
		}
		return null;
	}

	/**
	 * Shows placeholders everywhere, for a new stock.
	 */
	public void clearData() {
		tv_price.setText("--.--");
		tv_profil_price.setText("--.--");
		tv_percentage.setText("--.--");
		// A null group with price 0 sends null to every level row.
		initSoldGroup(null, 0);
		initBuyGroup(null, 0);
	}

	/**
	 * Fades the book in again when the order side changes (行情切换).
	 */
	public void startChangeAnim() {
		// The fade starts at 0.2 alpha, not 0, so the book never fully disappears during the 300
		// ms. It uses nineoldandroids, so it also runs where the platform animator is missing.
		ObjectAnimator ani = ObjectAnimator.ofFloat(layout_quote, "alpha", 0.2f, 1f);
		ani.setDuration(300);
		ani.start();
	}

	public TextView getTv_price() {
		return tv_price;
	}

	public TextView getTv_profil_price() {
		return tv_profil_price;
	}

	public TextView getTv_percentage() {
		return tv_percentage;
	}
}
