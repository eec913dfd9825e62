/*
 * Shows MotifsItem entries as fixed-size cells sized to fit six across the screen, and opens
 * CombintionMotifActivity for the tapped motif. setList copies the given items into the adapter's
 * own list. Each cell's holder receives the adapter as its click listener through initData.
 * onClick reads the item back from the R.id.tag_model tag, logs an analytics event with its name
 * and id, then starts the activity with the motif id and name.
 */
package com.obvirex.xrzgp.adapter.fnuser;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ralrazo.storm.controller.activity.tab2.CombintionMotifActivity;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.holdView.fnuser.FnuserDetailMotifsHoldView;
import com.obvirex.xrzgp.model.fnuser.MotifsItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FnuserDetailMotifsAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<MotifsItem> list = new ArrayList<>();
    private int view_W;
    private int view_H;

    public FnuserDetailMotifsAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
        // Cell width is the screen width less 25dp, split six ways, and the height follows an
        // 80:74 ratio. On a 1080px screen where 25dp is 75px, (1080 - 75) / 6 = 167 wide and 167 *
        // 80 / 74 = 180 tall, both rounded down by integer division.
        int w = DisplayUtil.getScrentWidth(context) - DisplayUtil.dip2px(context, 25);
        this.view_W = w / 6;
        this.view_H = this.view_W * 80 / 74;
    }

    public void setList(List<MotifsItem> data) {
        // Clears first, so a null or empty argument leaves the adapter empty. The items are copied
        // in, so the caller's list is not kept.
        list.clear();
        if (data!=null && data.size()>0) {
            list.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MotifsItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FnuserDetailMotifsHoldView holdView;
        if (convertView == null) {
            holdView = new FnuserDetailMotifsHoldView();
            convertView = holdView.initView(inflater);
            convertView.setTag(holdView);
            // Size is set only on a newly inflated cell. A recycled view keeps the size it was
            // given when first built.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (params==null) {
                params = new AbsListView.LayoutParams(view_W, view_H);
                convertView.setLayoutParams(params);
            } else {
                params.width = view_W;
                params.height = view_H;
            }
        } else {
            holdView = (FnuserDetailMotifsHoldView) convertView.getTag();
        }
        MotifsItem item = getItem(position);
        holdView.initData(item, position, this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        MotifsItem item = (MotifsItem) v.getTag(R.id.tag_model);
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("name",item.getName());
        map.put("id",""+item.getId());
        MobclickAgent.onEvent(context,"mine_fnuser_detail_motifs",map);
        Intent i = new Intent(context, CombintionMotifActivity.class);
        i.putExtra("motifId",item.getId());
        i.putExtra("motifName",item.getName());
        i.putExtra("fromPage","投资达人主页");
        context.startActivity(i);
    }
}
