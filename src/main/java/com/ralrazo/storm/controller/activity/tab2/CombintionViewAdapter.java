/*
 * List adapter for combination rows, with an optional header row on top. When hasBanner is true,
 * position 0 shows the header built by CombintionPagerHolder and each later position p shows data
 * item p-1; otherwise position p shows item p. Each row holder is stored in its view's tag and
 * reused when the ListView recycles that view.
 */
package com.ralrazo.storm.controller.activity.tab2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ralrazo.storm.controller.activity.tab2.adapter.CombintionViewHolder;
import com.ralrazo.storm.entity.http.combination.HttpCombinationBeanVo;
import com.obvirex.xrzgp.R;

import java.util.ArrayList;
import java.util.List;

public class CombintionViewAdapter extends BaseAdapter {

	private Context context;
	private static final int DRAWTYPE_BANNER = 0;
	private static final int DRAWTYPE_LIST = 1;
	public static final int COMBTYPE_RISE = 0; // 飙升红人
	public static final int COMBTYPE_RANGE = 1; // 抄底达人
	public static final int COMBTYPE_ADJUST = 2; // 调仓成手
	public static final int COMBTYPE_NEW = 3;	// 最新进场
	public static final int COMBTYPE_HOT = 4;	// 人气榜
	public static final int COMBTYPE_PROFIT = 5;	// 收益率榜
	public static final int COMBTYPE_JINGPIN = 6;	// 竞品榜
	public static final int COMBTYPE_MOTIF = 100;	// 自动投资
	public static final int COMBTYPE_MINE = 101;	// 我的
	public int combType;//组合类型

	/**
	 * The adapter keeps its own list; setData replaces its contents rather than the list
	 * reference.
	 */
	private List<HttpCombinationBeanVo> data = new ArrayList<HttpCombinationBeanVo>();
	private CombintionViewHolder.OnCombinationViewClickListener listener;

	private ListView lv;
	private boolean hasBanner = false;

	public CombintionViewAdapter(Context context, ListView fatherListView, boolean _hasBanner) {
		super();
		this.context = context;
		this.combType = COMBTYPE_RISE;
		this.lv = fatherListView;
		this.hasBanner = _hasBanner;
	}

	/**
	 * A null argument leaves the current rows unchanged, and notifyDataSetChanged is not called
	 * here.
	 */
	public void setData(List<HttpCombinationBeanVo> data) {
		if (data != null) {
			this.data.clear();
			this.data.addAll(data);
		}
	}

	public List<HttpCombinationBeanVo> getData() {
		return data;
	}

	public void setCombType(int combType) {
		this.combType = combType;
		// COMBTYPE_MINE (101) is folded into COMBTYPE_MOTIF (100), so those rows are drawn as the
		// motif type.
		if(this.combType ==101){
			this.combType =100;
		}
	}


	@Override
	public int getCount() {
		//增加头部
		return hasBanner ? data.size() + 1 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep header and list views in separate recycle pools, so a recycled list
		// view always carries a CombintionViewHolder tag.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		//头部为0，下方为1
		return ((position == 0) && hasBanner) ? DRAWTYPE_BANNER : DRAWTYPE_LIST;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == DRAWTYPE_LIST) {
			CombintionViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.listview_combintion, null);

				holder = new CombintionViewHolder(context, combType);
				holder.setupCanvas(convertView);
				// The click listener is passed only when a row is first inflated, so a listener
				// set later reaches only newly created rows.
				holder.setOnCombinationClickListener(listener);

				convertView.setTag(holder);
			} else {
				holder = (CombintionViewHolder) convertView.getTag();
			}

			// A recycled holder may still carry the type of an earlier bind, so the current
			// combType is set again each time.
			holder.setCombType(combType);
			if (hasBanner) {
				// The header takes position 0, so with a banner position 3 shows data index 2.
				holder.updateCanvas(data.get(position - 1), position - 1);
			} else {
				holder.updateCanvas(data.get(position), position);
			}

		} else {
			// The header is set up only when its view is first inflated; a recycled header view is
			// returned as it is.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.listview_combination_pager_hot, null);

				CombintionPagerHolder holder = new CombintionPagerHolder(context);
				holder.setupCanvas(convertView, lv);
			}
		}


		return convertView;
	}


	public void setOnCombinationViewClick(CombintionViewHolder.OnCombinationViewClickListener listener) {
		this.listener = listener;
	}
}
