package com.obvirex.xrzgp.adapter.find;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvirex.xrzgp.holdView.find.FindReplyExpressionGridHoldView;

/**
 * One page of the expression grid: 21 expressions (3 rows of 7), page n showing the expressions
 * n*21+1 to n*21+21. Each cell's tag is its FindReplyExpressionGridHoldView, whose getImageId()
 * gives the "[#&id]" code to insert.
 */
public class FindReplyExpressionGridAdapter extends BaseAdapter {
    /** Expressions on one page. */
    public static final int PAGE_SIZE = 21;

    private Context context;
    private int pageNum;

    public FindReplyExpressionGridAdapter(Context context, int pageNum) {
        this.context = context;
        this.pageNum = pageNum;
    }

    @Override
    public int getCount() {
        return PAGE_SIZE;
    }

    /** The expression code of the cell, e.g. "[#&1]" for the first cell of page 0. */
    @Override
    public String getItem(int position) {
        // Codes run on across pages: page 2, position 0 gives 2*21+0+1 = 43, so "[#&43]".
        return "[#&" + (pageNum * PAGE_SIZE + position + 1) + "]";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FindReplyExpressionGridHoldView holdView;
        if (convertView == null) {
            // Cells are built with this page's number, and pageNum never changes, so a reused cell
            // needs only the new position.
            holdView = new FindReplyExpressionGridHoldView(context, pageNum);
            convertView = holdView.setupCanvas();
        } else {
            // A reused cell carries its hold view as tag, as the class notes.
            holdView = (FindReplyExpressionGridHoldView) convertView.getTag();
        }
        holdView.updateCanvas(position);
        return convertView;
    }
}
