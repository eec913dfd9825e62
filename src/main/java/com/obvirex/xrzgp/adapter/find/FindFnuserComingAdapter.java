/*
 * Shows a list of FindFnuserComingModel items as rows in an Android list widget. Each row's view
 * is built once by a FindFnuserComingHoldView, which is kept as the view's tag and rebound to the
 * current item on every getView call.
 */
package com.obvirex.xrzgp.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.holdView.find.FindFnuserComingHoldView;
import com.obvirex.xrzgp.model.find.FindFnuserComingModel;

import java.util.ArrayList;
import java.util.List;

public class FindFnuserComingAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FindFnuserComingModel> list = new ArrayList<>();

    public FindFnuserComingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live backing list, not a copy. Callers add or clear items here and must then
     * call notifyDataSetChanged so the widget redraws with the new contents.
     */
    public List<FindFnuserComingModel> getList() {
        return this.list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FindFnuserComingModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FindFnuserComingHoldView holdView;
        // A null convertView means there is no row to recycle, so a new holder inflates one and is
        // stored in its tag for later reuse.
        if (convertView == null) {
            holdView = new FindFnuserComingHoldView();
            convertView = holdView.initView(inflater);
            convertView.setTag(holdView);
        } else {
            holdView = (FindFnuserComingHoldView) convertView.getTag();
        }
        holdView.initData(getItem(position));
        return convertView;
    }

}
