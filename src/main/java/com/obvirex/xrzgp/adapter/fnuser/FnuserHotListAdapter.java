package com.obvirex.xrzgp.adapter.fnuser;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrazo.storm.entity.http.combination.HttpHotFnUserBeanVo;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.holdView.fnuser.FnuerHotRankHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one investor ranking; every row is bound through a FnuerHotRankHolder kept as the row
 * view's tag. type is the ranking shown (the page of the ranking pager).
 */
public class FnuserHotListAdapter extends BaseAdapter {

    /**
     * Starts empty rather than null, so getCount is 0 before the first setData.
     */
    private List<HttpHotFnUserBeanVo> data = new ArrayList<HttpHotFnUserBeanVo>();
    private Activity context;
    private int type;

    public FnuserHotListAdapter(Activity context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Replaces the rows; a null list is ignored and the previous rows stay.
     */
    public void setData(List<HttpHotFnUserBeanVo> data) {
        if (data != null) {
            // The list is kept as given, not copied, and no change is signalled here.
            // notifyDataSetChanged has to follow for the rows to show.
            this.data = data;
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HttpHotFnUserBeanVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FnuerHotRankHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_fnuser_hot_rank, null);
            holder = new FnuerHotRankHolder(context);
            // type is fixed per adapter, so a recycled row keeps the right setup and only its data
            // is rebound.
            holder.setupCanvas(convertView, type);
            convertView.setTag(holder);
        } else {
            holder = (FnuerHotRankHolder) convertView.getTag();
        }
        holder.updateCanvas(getItem(position), position);
        return convertView;
    }
}
