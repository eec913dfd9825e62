/*
 * Shows FindPrizeActiveModel items as list rows. A FindPrizeActiveHoldView inflates each row once,
 * rides along in the view's tag and rebinds the row to the item at the requested position.
 */
package com.obvirex.xrzgp.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.holdView.find.FindPrizeActiveHoldView;
import com.obvirex.xrzgp.model.find.FindPrizeActiveModel;

import java.util.ArrayList;
import java.util.List;

public class FindPrizeActiveAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FindPrizeActiveModel> list = new ArrayList<>();

    public FindPrizeActiveAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The returned list is the one getCount and getItem read. Callers edit it directly and then
     * notify the adapter.
     */
    public List<FindPrizeActiveModel> getList() {
        return this.list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FindPrizeActiveModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FindPrizeActiveHoldView holdView;
        // The holder is created only when a new row is inflated. Recycled rows get theirs back
        // from the tag.
        if (convertView == null) {
            holdView = new FindPrizeActiveHoldView();
            convertView = holdView.initView(inflater);
            convertView.setTag(holdView);
        } else {
            holdView = (FindPrizeActiveHoldView) convertView.getTag();
        }
        holdView.initData(getItem(position));
        return convertView;
    }

}
