package com.ralrazo.storm.controller.activity.common.combdetail.adapter.stock_hold;

import android.content.Context;
import android.view.View;

import com.ralrazo.storm.entity.http.comb_detail.HttpCombViewPointVo;
import com.ralrazo.storm.widget.listview.ContainListView;
import com.obvirex.xrzgp.R;

/**
 * 详情-合仓观点: the portfolio's latest comments, one ContainViewPointHolder row each. The context
 * must be an Activity, as the rows require.
 */
public class FrameViewPointHolder {

    private static final String pageName = "zu_he_xiang_qing";

    private ContainListView listView;
    private ContainViewPointAdapter adapter;
    private HttpCombViewPointVo data;
    private Integer combId;

    public void setupCanvas(View convertView, Context context) {
        listView = (ContainListView) convertView.findViewById(R.id.listView);
        adapter = new ContainViewPointAdapter(context, pageName);
        listView.setAdapter(adapter);
    }

    /**
     * Shows the comments of portfolio combId. The adapter calls this on every bind, so the same
     * comments of the same portfolio are not bound again.
     */
    public void updateCanvas(HttpCombViewPointVo data, Integer combId) {
        // This compares by identity, not equals. A new object with the same comments is bound
        // again, and a null combId always rebinds.
        if (data == null || (data == this.data && combId != null && combId.equals(this.combId))) {
            return;
        }
        this.data = data;
        this.combId = combId;
        adapter.setData(data);
    }
}
