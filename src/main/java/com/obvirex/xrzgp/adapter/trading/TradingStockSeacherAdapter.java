/*
 * Lists stocks for a search screen and returns the chosen stock to the screen that opened it. The
 * constructor loads the saved search history, and showHistoryList fills the rows from it; callers
 * can also fill getList directly. The adapter is each row holder's click listener. Tapping a row's
 * R.id.layout view adds that model to the history and saves it. It then sets the model as the
 * RESULT_OK result under key_model and finishes the hosting activity.
 */
package com.obvirex.xrzgp.adapter.trading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.holdView.trading.TradingStockSeacherHoldView;
import com.obvirex.xrzgp.impl.seacher.TradingSeacherStockHistoryCache;
import com.obvirex.xrzgp.model.trading.TradingStockModel;

import java.util.ArrayList;
import java.util.List;

public class TradingStockSeacherAdapter extends BaseAdapter implements
		View.OnClickListener {

	private LayoutInflater inflater;
	private Context context;
	private List<TradingStockModel> list = new ArrayList<TradingStockModel>();
	private TradingSeacherStockHistoryCache tradingSeacherStockHistoryCache;

	public TradingStockSeacherAdapter(Context c, LayoutInflater in) {
		context = c;
		inflater = in;
		// Must run after context is set, because the history cache is built from it.
		initTradingSeacherHistory();
	}

	public List<TradingStockModel> getList() {
		return list;
	}

	private void initTradingSeacherHistory() {
		tradingSeacherStockHistoryCache = new TradingSeacherStockHistoryCache(
				context);
		tradingSeacherStockHistoryCache.readList();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TradingStockModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TradingStockSeacherHoldView holdView = null;
		if (convertView == null) {
			holdView = new TradingStockSeacherHoldView();
			// Passes the adapter as the click listener, so taps on the holder's views arrive in
			// onClick.
			convertView = holdView.initView(inflater, this);
			convertView.setTag(holdView);
		} else {
			holdView = (TradingStockSeacherHoldView) convertView.getTag();
		}
		holdView.initData(getItem(position));
		return convertView;
	}

	/**
	 * Returns the last row's position string, or the empty string when there are no rows.
	 */
	public String getPositionStr() {
		if (getCount() <= 0) {
			return "";
		}
		return getItem(getCount() - 1).getPositionStr();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout:
			TradingStockModel model = (TradingStockModel) v
					.getTag(R.id.tag_model);
			// The history is updated and written before the screen closes, so the choice is kept
			// even though the activity finishes right after.
			tradingSeacherStockHistoryCache.add(model);
			tradingSeacherStockHistoryCache.saveList();
			// The context must be a ZCXrzBaseFragmentActivity, because the result and finish calls
			// below cast it to that type.
			Intent intent = new Intent();
			intent.putExtra("key_model", model);
			((ZCXrzBaseFragmentActivity) context).setResult(Activity.RESULT_OK,
					intent);
			((ZCXrzBaseFragmentActivity) context).finish();
			break;
		default:
			break;
		}
	}

	public void showHistoryList() {
		// The history is read again only when the cached list is null or empty; a filled cache is
		// reused as is.
		if (tradingSeacherStockHistoryCache.list == null
				|| tradingSeacherStockHistoryCache.list.size() <= 0) {
			tradingSeacherStockHistoryCache.readList();
		}

		// Existing rows are replaced by the history entries, not merged with them.
		list.clear();
		list.addAll(tradingSeacherStockHistoryCache.list);
		notifyDataSetChanged();
	}

}
