/*
 * Creates one page of the expression picker as a grid whose adapter is built for the given page
 * number.
 */
package com.obvirex.xrzgp.holdView.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.adapter.find.FindReplyExpressionGridAdapter;

public class FindReplyExpressionPagerHoldView{

    private Context  context;
    private GridView grid;
    private View     convertView;
    private int      pageNum;

    public FindReplyExpressionPagerHoldView(Context context, int pageNum) {
        this.context = context;
        this.pageNum = pageNum;
    }

    public View setupCanvas() {
        // The inflated view is cached, so repeated calls return the same view. The adapter is
        // attached only when the layout root is a GridView; otherwise the page shows no
        // expressions.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pager_expression_grid, null);
            if (convertView instanceof GridView) {
                grid = (GridView) convertView;
                grid.setAdapter(new FindReplyExpressionGridAdapter(context, pageNum));
            }
        }
        return convertView;
    }

}
