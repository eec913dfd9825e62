/*
 * Backs a list that shows one kind of search result, chosen by the type passed at construction: 1
 * for combinations, 2 for fnusers, 3 for stocks. Callers fill the lists returned by the getters
 * and notify the adapter, and getView binds each row through a holder. Each row and its add image
 * carry tags, so the one shared onClick can find the item. Tapping a row records it in that kind's
 * history cache and opens a detail screen, while tapping add stores the item, checks login and
 * saves it. Saved stocks and combinations are kept as joined "code_" strings, so rows can show
 * whether they are already added.
 */
package com.obvirex.xrzgp.adapter.seacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailActivity;
import com.ralrazo.storm.controller.activity.common.stockdetail.StockDetailActivity;
import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.entity.http.comb_detail.HttpCombinationDetailStocksVo;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.holdView.stock.SeacherCombHoldView;
import com.obvirex.xrzgp.holdView.stock.SeacherFnUserHoldView;
import com.obvirex.xrzgp.holdView.stock.StockSeachHoldView;
import com.obvirex.xrzgp.impl.seacher.SeacherCombHistoryCache;
import com.obvirex.xrzgp.impl.seacher.SeacherFnUserHistoryCache;
import com.obvirex.xrzgp.impl.seacher.SeacherStockHistoryCache;
import com.obvirex.xrzgp.model.comb.Combination;
import com.obvirex.xrzgp.model.fnuser.FnUser;
import com.obvirex.xrzgp.model.stock.StocksModel;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

public class SeacherLookMoreAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	/**
	 * Fixed for the adapter's life; any value other than 1, 2 or 3 gives an empty list because
	 * getCount then returns 0.
	 */
	private int type;

	private LayoutInflater inflater;
	private DbManager.StocksManager stocksManager;
	private DbManager.OptionalManager optionalManager;
	private BusinessManager businessManager;
	public SeacherCombHistoryCache combHistoryCache;
	public SeacherStockHistoryCache stockHistoryCache;
	public SeacherFnUserHistoryCache fnuserHistoryCache;

	private List<Combination> dataComb = new ArrayList<Combination>();
	private List<StocksModel> dataStock = new ArrayList<StocksModel>();
	private List<FnUser> dataFnuser = new ArrayList<FnUser>();

	// Saved ids/codes joined as "id_" entries, used for quick "already added" lookups
	private StringBuffer combSqlQueryAllStringCode = new StringBuffer();
	/**
	 * Built as each stock code followed by "_", e.g. codes 600000 and 000001 give
	 * "600000_000001_"; addStock and delStock keep it in step with adds made from this list.
	 */
	private StringBuffer stocksSqlQueryAllStringCode = new StringBuffer();

	/**
	 * Set by a tap on an add image and read by the add methods and addOrFansOnClickSuccess, which
	 * clears them again; they hold one pending add at a time.
	 */
	private View addImgView, addTvView;
	private Object model;
	private SeacherAllExpandableListAdapter.OnFnuserAddListener onFnuserAddListener;

	public SeacherLookMoreAdapter(Context context, int type) {
		super();
		this.context = context;
		this.type = type;
		this.businessManager = new BusinessManager(context, "stockSeacher");
		inflater = LayoutInflater.from(this.context);
		stocksManager = DbManager.StocksManager.getInstance(context);
		optionalManager = DbManager.OptionalManager.getInstance(context);

		// History caches are read before the first bind, so a row tap adds to and saves a list
		// already loaded from storage.
		initHistory();
		initOptional();
	}

	private void initHistory() {
		combHistoryCache = new SeacherCombHistoryCache(context);
		combHistoryCache.readList();
		stockHistoryCache = new SeacherStockHistoryCache(context);
		stockHistoryCache.readList();
		fnuserHistoryCache = new SeacherFnUserHistoryCache(context);
		fnuserHistoryCache.readList();
	}

	/**
	 * Rebuilds both saved-state strings from the database, replacing whatever addStock or addComb
	 * appended in memory since the last rebuild.
	 */
	public void initOptional() {
		stocksSqlQueryAllListToStringScode();
		combSqlQueryAllListToStringScode();
	}

	public List<Combination> getDataComb() {
		return dataComb;
	}

	public List<StocksModel> getDataStock() {
		return dataStock;
	}

	public List<FnUser> getDataFnuser() {
		return dataFnuser;
	}

	/**
	 * Clears all three lists in place; the list objects stay the same, so references taken from
	 * the getters remain valid.
	 */
	public void resetData() {
		getDataComb().clear();
		getDataStock().clear();
		getDataFnuser().clear();
	}

	private void stocksSqlQueryAllListToStringScode() {
		// A fresh buffer is made each time so a rebuild keeps no stale codes; a null or empty
		// query result leaves it empty, so no stock shows as added.
		stocksSqlQueryAllStringCode = new StringBuffer();
		List<StocksModel> sqlQueryAllList = stocksManager.queryAll();
		if (sqlQueryAllList != null && sqlQueryAllList.size() > 0) {
			for (StocksModel m : sqlQueryAllList) {
				stocksSqlQueryAllStringCode.append(m.getCode() + "_");
			}
		}
	}

	private void combSqlQueryAllListToStringScode() {
		combSqlQueryAllStringCode = new StringBuffer();
		List<OptionalBean> sqlQueryAllList = optionalManager.queryAll();
		if (sqlQueryAllList != null && sqlQueryAllList.size() > 0) {
			for (OptionalBean m : sqlQueryAllList) {
				combSqlQueryAllStringCode.append(m.getCid() + "_");
			}
		}
	}

	@Override
	public int getCount() {
		// Only the list matching type is counted; the other two lists are ignored even if filled.
		return type == 1 ? dataComb.size() : type == 3 ? dataStock.size() : type == 2 ? dataFnuser.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row has the adapter's type, 1 to 3, which stays below the count of 4 from
		// getViewTypeCount, as ListView requires view types to be less than that count.
		return type;
	}

	@Override
	public Object getItem(int position) {
		return type == 1 ? dataComb.get(position) : type == 3 ? dataStock.get(position) : type == 2 ? dataFnuser.get(position) : null;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// Any other type leaves convertView as passed, which may be null.
		switch (type) {
			case 1:
				convertView = getCombView(position, convertView, parent);
				break;
			case 2:
				convertView = getFnuserView(position, convertView, parent);
				break;
			case 3:
				convertView = getStockView(position, convertView, parent);
				break;
		}
		return convertView;
	}

	public View getCombView(int position, View convertView, ViewGroup parent) {
		// A position past the end skips binding and hands back convertView unchanged.
		if (dataComb.size() > 0 && dataComb.size() - 1 >= position) {
			SeacherCombHoldView h;
			if (convertView == null) {
				h = new SeacherCombHoldView();
				convertView = h.initView(inflater);
				// The holder goes in the untagged slot while the keyed tags below carry type,
				// model, add label and position, so the two kinds of tag don't overwrite each
				// other.
				convertView.setTag(h);
			} else {
				h = (SeacherCombHoldView) convertView.getTag();
			}
			Combination m = dataComb.get(position);
			// onClick reads the model and label view from these tags; they are set again on every
			// bind because a recycled view may have shown another item.
			h.getImg_add().setTag(R.id.tag_type, 1);
			h.getImg_add().setTag(R.id.tag_model, m);
			h.getImg_add().setTag(R.id.tag_view, h.getTv_add());
			h.getImg_add().setOnClickListener(this);
			convertView.setTag(R.id.tag_positon, position);
			convertView.setOnClickListener(this);
			// A combination counts as already added when its id followed by "_" appears as a whole
			// entry in the joined string, so a saved id 12 is stored as "12_" and matched only at the
			// start or right after another "_".
			boolean isAdded = ("_" + combSqlQueryAllStringCode).indexOf("_" + m.getId() + "_") == -1 ? false : true;
			h.initData(m, isAdded, false);
		}
		return convertView;
	}

	public View getStockView(int position, View convertView, ViewGroup parent) {
		if (dataStock.size() > 0 && dataStock.size() - 1 >= position) {
			StocksModel m = dataStock.get(position);
			// A null entry makes this return null instead of a row view.
			if (m == null) {
				return null;
			}
			StockSeachHoldView h;
			if (convertView == null) {
				h = new StockSeachHoldView();
				convertView = h.initView(inflater, 0);
				convertView.setTag(h);
			} else {
				h = (StockSeachHoldView) convertView.getTag();
			}
			h.getImg_add().setTag(R.id.tag_type, 3);
			h.getImg_add().setTag(R.id.tag_model, m);
			h.getImg_add().setTag(R.id.tag_view, h.getTv_add());
			h.getImg_add().setOnClickListener(this);
			convertView.setTag(R.id.tag_positon, position);
			convertView.setOnClickListener(this);
			// The stock counts as added when its code plus "_" occurs in the joined string; with
			// "600000_", stock 600000 is shown as added.
			boolean isAdded = stocksSqlQueryAllStringCode.indexOf(m.getCode() + "_") == -1 ? false : true;
			h.initData(m, isAdded, false);
		}
		return convertView;
	}

	public View getFnuserView(int position, View convertView, ViewGroup parent) {
		if (dataFnuser.size() > 0 && dataFnuser.size() - 1 >= position) {
			SeacherFnUserHoldView h;
			if (convertView == null) {
				h = new SeacherFnUserHoldView();
				convertView = h.initView(inflater);
				convertView.setTag(h);
			} else {
				h = (SeacherFnUserHoldView) convertView.getTag();
			}
			FnUser m = dataFnuser.get(position);
			h.getImg_add().setTag(R.id.tag_type, 2);
			h.getImg_add().setTag(R.id.tag_model, m);
			h.getImg_add().setTag(R.id.tag_view, h.getTv_add());
			h.getImg_add().setOnClickListener(this);
			convertView.setTag(R.id.tag_positon, position);
			convertView.setOnClickListener(this);
			// No saved-state string is checked for fnusers; false is passed for every row.
			h.initData(m, false);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Rows and add images share this listener, so the view id decides the action; a row must
		// carry the id convertView and its position tag.
		switch (v.getId()) {
			case R.id.convertView:
				int positon = (Integer) v.getTag(R.id.tag_positon);
				if (type == 1) {

					// The tapped item goes into that kind's history cache and is saved at once,
					// before the detail screen opens.
					Combination m = getDataComb().get(positon);
					combHistoryCache.add(m);
					combHistoryCache.saveList();

					Intent intent = new Intent(context, CombDetailActivity.class);
					intent.putExtra("fromPage", "seacher_all");
					intent.putExtra("id", m.getId());
					intent.putExtra("name", m.getName());
					intent.putExtra("status", m.getStatus());
					intent.putExtra("personal", false);
					intent.putExtra("key_is_from_search", true);
					context.startActivity(intent);
					UmengUtils.onEvent(context, "search", "search_type", "portfolio");
				} else if (type == 3) {

					StocksModel m = getDataStock().get(positon);
					stockHistoryCache.add(m);
					stockHistoryCache.saveList();

					Intent intent = new Intent(context, StockDetailActivity.class);
					Bundle bundle = new Bundle();
					HttpCombinationDetailStocksVo stockObject = new HttpCombinationDetailStocksVo();
					stockObject.setCode(m.getCode());
					stockObject.setName(m.getName());
					// The stock detail screen takes an array of stocks plus an index; a
					// one-element array with index 0 opens just this stock.
					Parcelable[] stocks = new HttpCombinationDetailStocksVo[]{stockObject};
					bundle.putParcelableArray("stockadjust", stocks);
					bundle.putInt("index", 0);
					intent.putExtras(bundle);
					intent.putExtra("key_is_from_search", true);
					context.startActivity(intent);
					UmengUtils.onEvent(context, "search", "search_type", "Stock");
				} else if (type == 2) {

					FnUser m = getDataFnuser().get(positon);
					fnuserHistoryCache.add(m);
					fnuserHistoryCache.saveList();

					IntentUtils.startFnuserDetailActivity(context, m.getId() + "", m.getName(), "", true);
					UmengUtils.onEvent(context, "search", "search_type", "Investment");
				}
				break;
			case R.id.img_add:
				// The tapped image, its label and its model are stored so that
				// addOrFansOnClickSuccess can swap the image for the label once the add finishes.
				this.addImgView = v;
				this.addTvView = (View) v.getTag(R.id.tag_view);
				this.model = v.getTag(R.id.tag_model);
				addOrFansOnClick();
				break;
		}
	}

	private void resetAddOrFansOnClick() {
		this.addTvView = null;
		this.addImgView = null;
		this.model = null;
	}

	public void addOrFansOnClick() {
		if (model == null) {
			return;
		}
		// Without login, the login screen is started for a result, which needs context to be an
		// Activity; model is kept, so a later call to addOrFansOnClick can retry the same item.
		boolean isLogin = BusinessManager.getUserIsLogin(context);
		if (isLogin) {
			if (type == 1) {
				addCombOptional();
			} else if (type == 3) {
				addStockOptional();
			} else if (type == 2) {
				// Fnuser adds go to the listener, which can read getAddFnuserId;
				// addOrFansOnClickSuccess is not called here, so with no listener the pending item
				// stays set.
				if (onFnuserAddListener != null) {
					onFnuserAddListener.onAdd();
				}
			}
		} else {
			IntentUtils.startActivityForResultLogin((Activity) context);
		}
	}

	public void setOnFnuserAddListener(SeacherAllExpandableListAdapter.OnFnuserAddListener onFnuserAddListener) {
		this.onFnuserAddListener = onFnuserAddListener;
	}

	public String getAddFnuserId() {
		// An empty string means no fnuser add is pending.
		if (model == null || !(model instanceof FnUser)) {
			return "";
		}
		return ((FnUser) model).getId() + "";
	}

	public void addOrFansOnClickSuccess() {
		// Expects addTvView and addImgView set by an add-image tap; the label replaces the image,
		// a fnuser is marked as a fan, and the pending fields are cleared.
		addTvView.setVisibility(View.VISIBLE);
		addImgView.setVisibility(View.GONE);
		if (model != null && model instanceof FnUser) {
			((FnUser) model).setFans(true);
		}
		resetAddOrFansOnClick();
	}

	public void addStockOptional() {
		if (model == null || !(model instanceof StocksModel)) {
			return;
		}
		StocksModel m = (StocksModel) model;

		// The in-memory string is updated first, so a rebind shows the stock as added straight
		// away; the business manager then saves and syncs it.
		addStock(m);
		businessManager.addStockAndSync(m);

		addOrFansOnClickSuccess();
	}

	public void addStock(StocksModel m) {
		if (m == null) {
			return;
		}

		boolean hasTag = hasStock(m);
		if (!hasTag) {
			// The append happens only when the code is absent, so repeated adds don't duplicate
			// it.
			stocksSqlQueryAllStringCode.append(m.getCode() + "_");
		}
	}

	public void delStock(StocksModel m) {
		if (m == null) {
			return;
		}

		boolean hasTag = hasStock(m);
		if (hasTag) {
			String atString = m.getCode() + "_";
			// Removes the first occurrence of code plus "_": deleting 000001 from "600000_000001_"
			// finds index 7, ends at 14 and leaves "600000_".
			int starIndex = stocksSqlQueryAllStringCode.toString().indexOf(atString);
			int endIndex = starIndex + atString.length();
			stocksSqlQueryAllStringCode.replace(starIndex, endIndex, "");
			LogUtil.i("stocksSqlQueryAllStringCode:" + stocksSqlQueryAllStringCode);
		}
	}

	private boolean hasStock(StocksModel m) {
		return stocksSqlQueryAllStringCode.toString().contains(m.getCode() + "_");
	}

	public void addCombOptional() {
		if (model == null || !(model instanceof Combination)) {
			return;
		}
		Combination m = (Combination) model;

		addComb(m);

		// The combination is saved as an OptionalBean built from its name and id, with -1, two
		// zero doubles and "0" as the remaining fields.
		OptionalBean mOptionalBean = new OptionalBean(m.getName(), Integer.valueOf(m.getId()), Integer.valueOf(-1), Double.valueOf(0), Double.valueOf(0), "0");
		businessManager.addOptionalBean(mOptionalBean);

		addOrFansOnClickSuccess();
	}

	public void addComb(Combination m) {
		if (m == null) {
			return;
		}

		boolean hasTag = hasComb(m);
		if (!hasTag) {
			combSqlQueryAllStringCode.append(m.getId() + "_");
		}
	}

	public void delComb(Combination m) {
		if (m == null) {
			return;
		}

		boolean hasTag = hasComb(m);
		if (hasTag) {
			String atString = m.getId() + "_";
			int starIndex = combSqlQueryAllStringCode.toString().indexOf(atString);
			int endIndex = starIndex + atString.length();
			combSqlQueryAllStringCode.replace(starIndex, endIndex, "");
			LogUtil.i("stocksSqlQueryAllStringCode:" + stocksSqlQueryAllStringCode);
		}
	}

	private boolean hasComb(Combination m) {
		// The leading "_" makes the match whole-entry: in "_312_12_", id 12 matches "_12_" only at
		// its own entry, and id 31 finds no "_31_".
		return ("_" + combSqlQueryAllStringCode).contains("_" + m.getId() + "_");
	}

}
