/*
 * Creates one square cell of the expression grid and maps a position on a page to an expression
 * code and a drawable named after it. setupCanvas must run before updateCanvas. It also tags the
 * cell with this holder so the holder can be found again from the view.
 */
package com.obvirex.xrzgp.holdView.find;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ralrazo.storm.manager.util.DeviceManager;

/**
 * 类描述：表情网格中的单个表情
 */
public class FindReplyExpressionGridHoldView{

    private Context   context;
    private int       width;
    private int       pageNum;
    private ImageView imageView;
    private String    data;

    public FindReplyExpressionGridHoldView(Context context, int pageNum) {
        this.context = context;
        // Fits seven cells per row after reserving ten 16dp gaps. For example, 1080 px at density
        // 3 gives (1080 - 480) / 7 = 85 px.
        width = (DeviceManager.getScreenWidth() - DeviceManager.dip2px(context, 16) * 10) / 7;
        this.pageNum = pageNum;
    }

    public View setupCanvas() {
        imageView = new ImageView(context);
        AbsListView.LayoutParams layout = new AbsListView.LayoutParams(width, width);
        imageView.setLayoutParams(layout);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setTag(this);
        return imageView;
    }

    public void updateCanvas(int pos) {
        // Each page holds 21 codes numbered from 1. Page 1, position 0 gives id 22, code "[#&22]"
        // and drawable e_22. When no such drawable exists, getIdentifier returns 0, which clears
        // the background.
        int imageId = pageNum * 21 + pos + 1;
        data = "[#&" + imageId + "]";
        int resID = context.getResources().getIdentifier("e_" + imageId, "drawable", context.getPackageName());
        imageView.setBackgroundResource(resID);
    }

    public String getImageId() {
        return data;
    }
}
