package com.ralrazo.storm.controller.activity.tab3.fnuser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.entity.http.info.HttpFnuserInfoBeanVo;
import com.obvirex.xrzgp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat list adapter that appends pages of items or replaces them on refresh.
 */
public class FnuserInfoAdpter extends BaseAdapter {

	private Context context;
	private ArrayList<HttpFnuserInfoBeanVo> data = new ArrayList<HttpFnuserInfoBeanVo>();

	private FnuserInfoHolder.FnuserInfoClickListener l;

	public FnuserInfoAdpter(Context context) {
		this.context = context;
	}

	/**
	 * Null input is ignored, so a failed page leaves the list unchanged.
	 */
	public void setData(List<HttpFnuserInfoBeanVo> data) {
		if (data != null) {
			this.data.addAll(data);
		}
	}

	public void resetData(List<HttpFnuserInfoBeanVo> data) {
		if (data != null) {
			this.data.clear();
			this.data.addAll(data);
		}
	}

	public ArrayList<HttpFnuserInfoBeanVo> getData() {
		return this.data;
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public HttpFnuserInfoBeanVo getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		FnuserInfoHolder infoHolder;
		if (convertView == null) { //结构复用
			convertView = LayoutInflater.from(this.context).inflate(R.layout.listview_fnuser_info_layout, null);
			infoHolder = new FnuserInfoHolder();
			infoHolder.setupCanvas(convertView);
			infoHolder.setFnuserInfoClickListener(l);
			convertView.setTag(infoHolder);
		} else {
			infoHolder = (FnuserInfoHolder) convertView.getTag();
		}
		// Guards against binding a row position beyond the current data.
		if (pos < data.size()) {
			infoHolder.updateCanvas(this.data.get(pos), pos);
		}
		return convertView;
	}

	public String getLastId() {
		// data is always created at construction, so this only works when the list has at least
		// one item; an empty list throws.
		return data == null ? "" : data.get(data.size() - 1).getId() + "";
	}

	public void setFnuserInfoClickListener(FnuserInfoHolder.FnuserInfoClickListener listener) {
		this.l = listener;
	}
}
