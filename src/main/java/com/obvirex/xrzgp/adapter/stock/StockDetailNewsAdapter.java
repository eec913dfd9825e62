/*
 * Lists news items for a stock and opens a detail screen when a row is tapped. getView binds each
 * StockDetailNewsModel to a recycled StockDetailNewsHoldView, keeping the model under
 * R.id.tag_model and the holder under the plain tag, so onClick can read both from the tapped
 * view. On the first tap of an unread item it marks the model read, redraws the row, and records
 * the id with the current loading type in the read-state store. It then starts
 * StockNewsDeatilActivity with the type string and the id.
 */
package com.obvirex.xrzgp.adapter.stock;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.stock.StockNewsDeatilActivity;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.holdView.stock.StockDetailNewsHoldView;
import com.obvirex.xrzgp.model.stock.StockDetailNewsModel;

import java.util.ArrayList;
import java.util.List;

public class StockDetailNewsAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	private List<StockDetailNewsModel> data = new ArrayList<StockDetailNewsModel>();
	/**
	 * Content category shared by the read-state record and getType. It defaults to 1, which
	 * getType maps to news.
	 */
	private int loaingType = 1;
	private DbManager.ResIsReadManager isReadDbInstance;

	public StockDetailNewsAdapter(Context context,
			DbManager.ResIsReadManager isReadDbInstance) {
		this.context = context;
		this.isReadDbInstance = isReadDbInstance;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public StockDetailNewsModel getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockDetailNewsHoldView holdView = null;
		if (convertView == null) {
			holdView = new StockDetailNewsHoldView();
			convertView = holdView.initView(inflater);
			convertView.setTag(holdView);
		} else {
			holdView = (StockDetailNewsHoldView) convertView.getTag();
		}
		StockDetailNewsModel m = getItem(position);
		// The keyed tag holds the model separately from the holder tag set above, so onClick can
		// get both from the one view.
		convertView.setTag(R.id.tag_model, m);
		convertView.setOnClickListener(this);
		holdView.initData(m);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			try {
				StockDetailNewsModel m = (StockDetailNewsModel) v
						.getTag(R.id.tag_model);
				// Only an unread item is marked and stored, so repeated taps write the read record
				// once per model instance.
				if (!m.isReaded()) {
					m.setReaded(true);
					StockDetailNewsHoldView holder = (StockDetailNewsHoldView) v
							.getTag();
					holder.initData(m);
					isReadDbInstance.insert(m.getId(), loaingType);
				}

				Intent intent = new Intent(context,
						StockNewsDeatilActivity.class);
				intent.putExtra("key_stock_type", getType());
				// The id is turned into a string and parsed back to an int. An id that does not
				// parse, or a missing tag, throws and is caught below, so no screen opens.
				intent.putExtra("key_stock_id",
						Integer.parseInt("" + m.getId()));
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	// 1 = news, 2 = announcement, 3 = report
	private String getType() {
		// Any value other than 2 or 3 falls back to news; for example, 0 or 4 both give news.
		String type = "news";
		if (loaingType == 1) {
			type = "news";
		} else if (loaingType == 2) {
			type = "announce";
		} else if (loaingType == 3) {
			type = "report";
		} else {
			type = "news";
		}
		return type;
	}

	public List<StockDetailNewsModel> getData() {
		return data;
	}

	/**
	 * Affects only rows tapped after the call, both the stored read record and the type passed to
	 * the detail screen.
	 */
	public void setLoaingType(int loaingType) {
		this.loaingType = loaingType;
	}

}
