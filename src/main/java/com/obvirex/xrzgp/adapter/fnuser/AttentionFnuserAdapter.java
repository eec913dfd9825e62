/*
 * Shows AttentionFnuserModel items as list rows. Each row is inflated once by an
 * AttentionFnuserHoldView stored as the view's tag and reused for later positions, with initData
 * writing the item's contents into it.
 */
package com.obvirex.xrzgp.adapter.fnuser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.holdView.fnuser.AttentionFnuserHoldView;
import com.obvirex.xrzgp.model.fnuser.AttentionFnuserModel;

import java.util.ArrayList;
import java.util.List;

public class AttentionFnuserAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<AttentionFnuserModel> list = new ArrayList<>();

    public AttentionFnuserAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Exposes the backing list itself. Add items here and then call notifyDataSetChanged so the
     * list widget shows them.
     */
    public List<AttentionFnuserModel> getList() {
        return this.list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AttentionFnuserModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions and shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttentionFnuserHoldView holdView;
        // Only a null convertView needs inflating. Otherwise the holder already in its tag is
        // reused.
        if (convertView == null) {
            holdView = new AttentionFnuserHoldView();
            convertView = holdView.initView(inflater);
            convertView.setTag(holdView);
        } else {
            holdView = (AttentionFnuserHoldView) convertView.getTag();
        }
        AttentionFnuserModel record = getItem(position);
        holdView.initData(record);
        return convertView;
    }

}
