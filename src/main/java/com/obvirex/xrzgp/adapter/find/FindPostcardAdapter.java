/*
 * Feeds HttpFindPostCardBeanVo post cards to a paging list, with a FindPostCardHolder building and
 * filling each row. resetData replaces the list and addData appends another page to it. Neither
 * refreshes the widget. When the owning fragment is a FindPostCardFragment, each card is stamped
 * with that fragment's POS before it is drawn.
 */
package com.obvirex.xrzgp.adapter.find;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.storm.controller.activity.tab5.adapter.FindPostCardHolder;
import com.ralrazo.storm.entity.http.find.HttpFindPostCardBeanVo;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.widget.listview.BasePagingListAdapter;
import com.obvirex.xrzgp.fragment.find.FindPostCardFragment;

import java.util.ArrayList;
import java.util.List;

public class FindPostcardAdapter extends BasePagingListAdapter {
    private Fragment fragment;
    private List<HttpFindPostCardBeanVo> data = new ArrayList<>();
    private LayoutInflater mInflater;
    public FindPostcardAdapter(Context context, Fragment fragment, int listLimit) {
        super(context, listLimit);
        this.fragment = fragment;
        this.mInflater = LayoutInflater.from(context);
    }
    public void resetData(List<HttpFindPostCardBeanVo> data) {
        LogUtil.i("FindPostcardAdapter resetData");
        // Keeps the caller's list itself rather than a copy, so later addData calls append to that
        // same list.
        this.data = data;
    }

    public void addData(List<HttpFindPostCardBeanVo> data) {
        LogUtil.i("FindPostcardAdapter addData");
        this.data.addAll(data);
    }

    /**
     * 获取list数据
     */
    public List<HttpFindPostCardBeanVo> getData(){
        return data;
    }

    @Override
    public int getCount() {
        // A null list, such as the one resetData(null) leaves, counts as empty.
        return data==null?0:data.size();
    }

    @Override
    public HttpFindPostCardBeanVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            FindPostCardHolder find = new FindPostCardHolder(context, fragment);
            convertView = find.setupCanvas();
        }
        // The holder is read from the tag for both new and recycled views, so setupCanvas has to
        // leave the holder as the tag of the view it returns.
        FindPostCardHolder find = (FindPostCardHolder) convertView.getTag();
        HttpFindPostCardBeanVo model = data.get(position);
        if (fragment != null && fragment instanceof FindPostCardFragment) {
            model.setComingFromPage(((FindPostCardFragment) fragment).POS);
        }
        find.updateCanvas(model, position);
        return convertView;
    }
}
